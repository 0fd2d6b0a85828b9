package app.base

import app.callbacks.AppUtils2
import localization.ResourceStrings
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.address.AddressStore
import app.analytics.AnalyticsTracker
import app.analytics.trackEvent
import app.callbacks.StringUtils
import app.callbacks.UserSession
import app.userbehavior.UserBehaviorRequestBuilder
import com.google.android.gms.internal.measurement.f3_2
import app.billing5.DialogHelper
import app.callbacks.AppUtils
import navigation.Navigator
import org.json.JSONObject
import com.pelnelio.intellismart.dgvcl.R

/**
 * Base of the app's screens. onCreate runs the set-up hooks the screens override (view models, then observers,
 * between onPreLoad and onPostLoad); once the screen has set its layout, the toolbar hook's config is shown on the
 * layout's toolbar. Module navigation under its several names reaches whichever one the screen overrides.
 */
@Suppress("DEPRECATION")
abstract class BaseActivity : AppCompatActivity(), Navigator, IMessageDispatcher {

    /** The screen's content root; the keyboard listener measures against it. */
    var anchorView: View? = null

    private val keyboardListener by lazy { KeyboardVisibilityListener(this) }

    /** The remote configuration; the forced-update dialog's texts come from its JSON under "versionwarning_Dgvcl_android". */
    val remoteConfig by lazy { RemoteConfig() }
    val versionWarning = lazy {
        val json = JSONObject(remoteConfig.firebaseRemoteConfig.getString("versionwarning_Dgvcl_android").ifEmpty { "{}" })
        VersionWarning(json.optString("title"), json.optString("message"), json.optString("buttonText"))
    }
    private var routing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPreLoad()
        initViewModel()
        createViewModel()
        observeData()
        setObservers()
        observeViewModel()
        onPostLoad()
    }

    override fun onContentChanged() {
        super.onContentChanged()
        anchorView?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardListener)
        anchorView = findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
        anchorView?.viewTreeObserver?.addOnGlobalLayoutListener(keyboardListener)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The screen has set its layout by now; its fragments' own toolbars follow when they resume.
        applyToolbar()
        onSetupViews()
    }

    override fun onRestart() {
        super.onRestart()
        // Back in front: labels may have changed language and data may be stale.
        onLanguageRefresh()
        onRefresh()
    }

    override fun onStop() {
        super.onStop()
        onStopHook()
    }

    /** A module's first screen is on the back stack too (replaceFragment): back from it closes the emptied activity. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        if (!isFinishing && supportFragmentManager.backStackEntryCount == 0 && supportFragmentManager.findFragmentById(R.id.fragmentContainer) == null &&
            findViewById<View>(R.id.fragmentContainer) != null) finish()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDetachHook()
    }

    override fun onDestroy() {
        anchorView?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardListener)
        onReleaseResources()
        super.onDestroy()
    }

    // Set-up hooks, in the order onCreate runs them.
    open fun onPreLoad() {}
    open fun initViewModel() {}
    open fun createViewModel() {}
    open fun observeData() {}
    open fun setObservers() {}
    open fun observeViewModel() {}
    open fun onPostLoad() {}

    /** After the layout is set. */
    open fun onSetupViews() {}
    /** When the screen is destroyed. */
    open fun onReleaseResources() {}
    open fun onStopHook() {}
    open fun onDetachHook() {}
    /** When the screen comes back to the front. */
    open fun onLanguageRefresh() {}
    open fun onRefresh() {}

    // Error hooks, run by showError.
    open fun onError() {}
    open fun onErrorRetry() {}
    open fun onErrorDismissed() {}

    /** Shows [message] with Retry (runs onErrorRetry) and Close (runs onErrorDismissed). */
    fun showError(message: String?) {
        hideLoader()
        onError()
        DialogHelper.showDialog(
            message, this,
            positiveText = getLabelText(R.string.ML_Retry),
            positiveListener = View.OnClickListener { onErrorRetry() },
            negativeText = getLabelText(R.string.ML_Common_PopUP_Close),
            negativeListener = View.OnClickListener { onErrorDismissed() },
        )
    }

    /** Shows [message] under [title] with a close button. */
    override fun showError(message: String?, title: String?) {
        hideLoader()
        DialogHelper.showDialog(message, this, title, positiveText = getLabelText(R.string.ML_Common_PopUP_Close))
    }

    /** Asks whether to sign out (yes signs out). */
    override fun logoutDialog() = AppUtils.showLogoutDialog(this)

    open fun showLoader() {
        AppUtils.showProgressDialog(this)
    }

    open fun hideLoader() {
        AppUtils2.dismissProgressDialog()
    }

    /** The label of string resource [resId]. */
    fun getLabelText(@StringRes resId: Int): String = ResourceStrings.getString(resId)

    /** Sends a user-behaviour event of this screen: page name and title, the action and its event code. */
    fun trackEvent(
        pageName: String?,
        pageTitle: String?,
        actionType: String,
        customAttribute2: String,
        eventDetailReplace: String = "",
        eventNameReplace: String = ""
    ) {
        val builder = UserBehaviorRequestBuilder()
        builder.apiUrl = "https://analytics.example/UserBehaviourAPI/api/1/userbehavior/api/js"
        builder.pageName = pageName
        builder.pageTitle = pageTitle
        builder.actionType = actionType
        builder.prepare()
        builder.userType = if (UserSession.isLoggedIn()) StringUtils.getUserType(AddressStore.getServiceAddress()?.roleId.toString()) else "0"
        builder.userId = if (UserSession.isLoggedIn()) AddressStore.getServiceAddress()?.userId ?: "" else ""
        builder.eventName = f3_2.c(actionType, eventNameReplace)
        builder.eventDetail = f3_2.b(actionType, eventDetailReplace)
        if (StringUtils.hasValue(customAttribute2)) builder.customAttributes.put("customAttribute2", customAttribute2)
        ViewModelProvider(this)[AnalyticsTracker::class.java].trackEvent(builder.build())
    }

    // The toolbar hook under the names screens give it; the first that gives a config is shown.
    open fun getToolbarConfig(): ToolbarConfig? = null
    open fun toolbarConfig(): ToolbarConfig? = null
    open fun buildToolbarConfig(): ToolbarConfig? = null
    open fun createInitialFragment(): ToolbarConfig? = null
    open fun createNavigationFragment(): ToolbarConfig? = null
    open fun getScreenTitle(): ToolbarConfig? = null

    /** Shows the screen's toolbar config, if it gives one and its layout has a toolbar. */
    fun applyToolbar() {
        val config = getToolbarConfig() ?: toolbarConfig() ?: buildToolbarConfig() ?: createInitialFragment()
            ?: createNavigationFragment() ?: getScreenTitle() ?: return
        ToolbarRenderer.show(this, config)
    }

    /** A toolbar with a back arrow (goes back) and [title]. */
    fun createToolbarConfig(title: String?): ToolbarConfig = ToolbarConfig().apply {
        setLeftIcon(
            getString(R.string.scm_arrow_left),
            View.OnClickListener { onBackPressed() },
            View.IMPORTANT_FOR_ACCESSIBILITY_YES,
            getLabelText(R.string.go_back),
        )
        setMainTitle(View.IMPORTANT_FOR_ACCESSIBILITY_NO, title)
        setSubTitle(title)
    }

    // Module navigation under the names screens give it: a call under any name reaches the one the screen
    // overrides; then onNavigationDone runs.
    open fun showModuleFragment(bundle: Bundle?, moduleId: String) = route(bundle, moduleId)
    override fun showModule(bundle: Bundle?, moduleId: String) = route(bundle, moduleId)
    override fun navigate(bundle: Bundle?, moduleId: String) = route(bundle, moduleId)
    open fun showStep(bundle: Bundle?, moduleId: String) = route(bundle, moduleId)
    open fun navigateToModule(bundle: Bundle?, moduleId: String) = route(bundle, moduleId)
    open fun onNavigationDone() {}

    private fun route(bundle: Bundle?, moduleId: String) {
        // Names the screen doesn't override come back here while routing and stop.
        if (routing) return
        routing = true
        try {
            showModuleFragment(bundle, moduleId)
            showModule(bundle, moduleId)
            navigate(bundle, moduleId)
            showStep(bundle, moduleId)
            navigateToModule(bundle, moduleId)
        } finally {
            routing = false
        }
        onNavigationDone()
    }
}
