/*
 * Supplies a common base for the app's screens: it finds the parent fragment or host activity that
 * implements a callback, builds toolbar configurations that applyToolbar hands to AppHelper on
 * each resume, and launches image, video, PDF and document pickers whose results come back through
 * pickCallback. The pickers share state: pickCallback and maxPickCount are set before a launch and
 * read later by onActivityResult or the registered launchers, so starting a new pick replaces the
 * callback of one still open. onAttach and onDetach register and release the event-bus listener
 * and back-stack listener as a pair, and hide/show, stop and detach are forwarded to open hooks.
 * User-behaviour analytics requests are assembled from the selected service address and the login
 * state.
 */
package app.base

import localization.ResourceStrings
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.gms.internal.measurement.f3_2
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.callback.ChangePageCallback
import com.pelnelio.scm.application.callback.FragmentCommListener
import com.pelnelio.scm.application.filepicking.NormalFilePickActivity
import com.pelnelio.scm.application.widget.SCMButton
import app.address.ChooseAddressFragment
import app.analytics.AnalyticsTracker
import app.analytics.trackEvent
import app.billing5.AppHelper
import app.billing5.showAlert
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils
import app.callbacks.ThemeUtils
import app.callbacks.UiUtils
import app.callbacks.UserSession
import app.events.EventBus
import app.listener.ClickListener2
import app.mediapicker.MediaPickerBuilder
import app.mediapicker.model.MediaPickerConfig
import app.network.ApiError
import app.response.ActionRunnable
import app.address.AddressStore
import app.userbehavior.UserBehaviorRequest
import app.userbehavior.UserBehaviorRequestBuilder
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog

@Suppress("DEPRECATION")
abstract class BaseFragment : Fragment(), LanguageStore {
    /**
     * Set in onAttach only when the attaching context is an Activity; onDetach does not reset it.
     */
    var attachedActivity: Activity? = null
    /**
     * Receiver of picker results, set by showDocPickDialog, launchPdfPicker and the maxItems == 0
     * path of launchDocumentPicker, then read by onActivityResult for request codes 100 and 2296.
     */
    var pickCallback: AttachmentCallback? = null
    /**
     * Chooses between the up and down arrow that createAddressToolbar puts on the right when more
     * than one address exists.
     */
    var isAccountWindowShowing: Boolean = false

    /**
     * The same instance is registered with EventBus under key 0 in onAttach and unregistered in
     * onDetach, so the two calls stay matched.
     */
    val stateListener = ConnectionListener(this, 1)

    /**
     * Both launchers are created while the fragment is constructed, as registerForActivityResult
     * must run before the fragment is created; this one, with handler index 0, receives the PDF
     * chooser and the single .docx chooser.
     */
    val filePickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DateFormatter(this, 0))

    /**
     * Launched only by the multi-file path of launchDocumentPicker, which opens
     * NormalFilePickActivity.
     */
    val multiFilePickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DateFormatter(this, 1))

    /**
     * One instance serves both the address toolbar's right icon and its toolbarClickListener, so
     * both trigger the same action.
     */
    val toolBarClickListener = ToolbarClickAction(this, 3)

    /**
     * Added to childFragmentManager in onAttach and removed in onDetach.
     */
    val backStackListener = FragmentBackStackListener(this, 0)

    /**
     * Starts at 5; launchPdfPicker overwrites it with the requested count before each launch.
     */
    var maxPickCount: Int = 5

    /**
     * Asks the parent fragment first and the activity second, so a page nested in a stepper
     * fragment reads its container's data before the activity's; null when neither implements
     * StepperCommunicationListener.
     */
    open fun getStepperData(): Any? =
        if (parentFragment is StepperCommunicationListener) {
            (parentFragment as StepperCommunicationListener).getStepperData()
        } else if (activity is StepperCommunicationListener) {
            (activity as StepperCommunicationListener).getStepperData()
        } else null

    /**
     * Reads the string through the application context, so the call does not need this fragment to
     * be attached, then passes it through AppUtils.getLocalizedControlText.
     */
    fun getResourceString(resId: Int): String {
        val text = GlobalAccess.getGlobalAppContext().getString(resId)
        return AppUtils.getLocalizedControlText(text)
    }

    /**
     * Same lookup order as getStepperData, except the fallback is the fragment's context, which is
     * null while detached, giving null.
     */
    fun getPageChangeCallback(): ChangePageCallback? =
        if (parentFragment is ChangePageCallback) {
            parentFragment as ChangePageCallback
        } else if (context is ChangePageCallback) {
            context as ChangePageCallback
        } else null

    fun getCommListener(): FragmentCommListener? =
        if (parentFragment is FragmentCommListener) {
            parentFragment as FragmentCommListener
        } else if (context is FragmentCommListener) {
            context as FragmentCommListener
        } else null

    /**
     * Hands the press to the host activity's back handling; nothing happens while detached.
     */
    fun goBack() {
        activity?.onBackPressed()
    }

    /**
     * The default resets the screen through AppUtils2; an override that still wants that reset has
     * to call super.
     */
    open fun refreshUi() {
        AppUtils2.resetScreen()
    }

    /**
     * Builds the account header: the left label is the address text, " -#", then the account
     * number, e.g. "12 Main St" and "4501" give "12 Main St -#4501". The right arrow, subtitle and
     * click action appear only with two or more addresses; isDashboard adds the greeting,
     * dashboard theme, gradient and text colour; showAddress false removes the shadow.
     */
    fun createAddressToolbar(isDashboard: Boolean, showAddress: Boolean): ToolbarConfig {
        val address = AddressStore.getServiceAddress()
        val accountList = AddressStore.getAddressList()

        val config = ToolbarConfig().apply {
            isGreeting = isDashboard
            showActionBar = true
            setLeftIcon(
                GlobalAccess.getGlobalAppContext().getString(R.string.scm_address_icon),
                iconSize = 25
            )

            // With no selected address, each missing part appears in the label as empty text.
            val addressLabel = "${address?.addressText ?: ""} -#${address?.accountNumber ?: ""}"
            showLeftHeader = true
            leftHeaderAccessibility = 1
            leftHeaderText = addressLabel
            // With one address or none there is nothing to switch to, so no arrow, subtitle or
            // listener is set.
            if (accountList.size > 1) {
                val clickListener = this@BaseFragment.toolBarClickListener
                // The arrow reflects isAccountWindowShowing at the moment the config is built;
                // after that flag changes, the toolbar has to be built and applied again for the
                // arrow to follow.
                setRightIcon(
                    if (isAccountWindowShowing)
                        GlobalAccess.getGlobalAppContext().getString(R.string.scm_arrow_up)
                    else
                        GlobalAccess.getGlobalAppContext().getString(R.string.scm_arrow_down),
                    clickListener
                )
                setSubTitle(getResourceString(R.string.ML_BILLING_Lbl_AccountInfo))
                toolbarClickListener = clickListener
            }

            if (isDashboard) {
                GlobalAccess.getGlobalAppContext()
                ThemeUtils.applyDashboardTheme()
                backgroundRes = R.drawable.morning_afternoon_gradient
                textColor = AppUtils2.getDashboardTextColor(GlobalAccess.getGlobalAppContext())
            }

            if (!showAddress) {
                shadowSize = 0f
            }
        }

        return config
    }

    /** The app bar this screen shows, or null for none; by default the one [configureToolbar] builds. */
    open fun getToolbarConfig(): ToolbarConfig? = configureToolbar()

    /** getToolbarConfig under the name some screens override. */
    open fun configureToolbar(): ToolbarConfig? = null

    /** The screen's title: "" unless the screen names one (also a step page's IPageTitle title). */
    override fun getTitle(): String = ""

    /** The screen became visible again after being hidden (fragment show). */
    open fun onResumeHidden() {}

    /** The screen was hidden (fragment hide) while staying resumed. */
    open fun onPauseHidden() {}

    /** The screen's data was cleared (e.g. the account changed). */
    open fun onDataCleared() {}

    /** The user asked for fresh data. */
    open fun onRefreshRequested() {}

    /** The screen's data finished loading. */
    open fun onDataLoaded() {}

    /** The screen's data came back empty. */
    open fun onDataEmpty() {}

    /** The user navigated back from this screen. */
    open fun onNavigateBack() {}

    /**
     * Turns hide/show into onPauseHidden/onResumeHidden, because a fragment that is only hidden or
     * shown does not go through onPause or onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) onPauseHidden() else onResumeHidden()
    }

    /**
     * Called from onResume; does nothing when getToolbarConfig returns null or no activity is
     * attached. getToolbarConfig runs once for the check and again for the config, so an override
     * should give the same answer both times.
     */
    fun applyToolbar() {
        if (getToolbarConfig() != null) {
            val currentActivity = activity
            if (currentActivity != null) {
                val config = getToolbarConfig()
                AppHelper.applyToolbarConfig(currentActivity, config ?: ToolbarConfig())
            }
        }
    }

    open fun onToolbarReady() {}

    /** Where a screen sets up its list adapters; empty by default. */
    open fun setupAdapters() {}

    /**
     * Shows a bottom sheet with cancel, image, video, PDF and .docx buttons; the four option
     * buttons each get a DocPickOptionListener with the dialog, this fragment, the callback,
     * maxItems and their own index, 0 to 3 in that order. findViewById is called on the dialog
     * after setContentView, so a button missing from the layout is null and simply gets no colour
     * or listener.
     */
    fun showDocPickDialog(callback: AttachmentCallback?, maxItems: Int) {
        pickCallback = callback
        // Inflated with no parent because the sheet supplies its own container through
        // setContentView.
        val dialogView = layoutInflater.inflate(R.layout.doc_pick_layout, null)
        val dialog = BottomSheetDialog(requireActivity(), R.style.NewDialog).apply {
            setContentView(dialogView)
            show()
        }

        val btnCancel = dialog.findViewById<SCMButton?>(R.id.btnCancel)
        val btnImage = dialog.findViewById<SCMButton?>(R.id.selectImage)
        // Color.parseColor throws IllegalArgumentException if the theme colour string cannot be
        // parsed.
        btnImage?.setTextColor(Color.parseColor(UiUtils.getThemeColor()))
        val btnVideo = dialog.findViewById<SCMButton?>(R.id.selectVideo)
        btnVideo?.setTextColor(Color.parseColor(UiUtils.getThemeColor()))
        val btnPdf = dialog.findViewById<SCMButton?>(R.id.selectPdf)
        btnPdf?.setTextColor(Color.parseColor(UiUtils.getThemeColor()))
        val btnDocx = dialog.findViewById<SCMButton?>(R.id.selectDocx)
        btnDocx?.setTextColor(Color.parseColor(UiUtils.getThemeColor()))

        btnCancel?.setOnClickListener(DialogDismissListener(dialog, 0))
        btnImage?.setOnClickListener(DocPickOptionListener(dialog, this, callback, maxItems, 0))
        btnVideo?.setOnClickListener(DocPickOptionListener(dialog, this, callback, maxItems, 1))
        btnPdf?.setOnClickListener(DocPickOptionListener(dialog, this, callback, maxItems, 2))
        btnDocx?.setOnClickListener(DocPickOptionListener(dialog, this, callback, maxItems, 3))
    }

    /**
     * maxItems 0 opens the system chooser for a single .docx file, with the result going to
     * filePickLauncher; any other value opens NormalFilePickActivity limited to maxItems files
     * with doc, docx or txt suffixes plus a folder list, with the result going to
     * multiFilePickLauncher.
     */
    fun launchDocumentPicker(callback: AttachmentCallback?, maxItems: Int) {
        if (maxItems == 0) {
            pickCallback = callback
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                // FLAG_ACTIVITY_NO_HISTORY keeps the picker out of the activity history once the
                // user leaves it.
                flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            }
            val chooser = Intent.createChooser(intent, getResourceString(R.string.ML_Select_Document))
            filePickLauncher.launch(chooser)
        } else {
            val intent = Intent(context, NormalFilePickActivity::class.java).apply {
                putExtra("MaxNumber", maxItems)
                putExtra("isNeedFolderList", true)
                putExtra("Suffix", arrayOf("doc", "docx", "txt"))
            }
            multiFilePickLauncher.launch(intent)
        }
    }

    /**
     * Any positive maxItems turns on multiple selection, and 0 or less asks for one PDF; both
     * return through filePickLauncher. The intent itself carries no count limit, so maxPickCount
     * keeps maxItems.
     */
    fun launchPdfPicker(callback: AttachmentCallback?, maxItems: Int) {
        pickCallback = callback
        maxPickCount = maxItems
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "application/pdf"
            flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            if (maxItems > 0) {
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
        }
        val chooser = Intent.createChooser(intent, getResourceString(R.string.ML_Select_Document))
        filePickLauncher.launch(chooser)
    }

    /**
     * With a target fragment, pops the target's fragment manager back stack and calls its
     * onActivityResult with targetRequestCode, RESULT_OK (-1) and the intent. Otherwise it sets
     * RESULT_OK on the activity only when the activity was started for a result, and finishes the
     * activity in both cases.
     */
    fun deliverResult(intent: Intent?) {
        if (targetFragment != null) {
            targetFragment?.fragmentManager?.popBackStack()
            targetFragment?.onActivityResult(targetRequestCode, -1, intent)
        } else {
            if (activity?.callingActivity != null) {
                activity?.setResult(-1, intent)
            }
            activity?.finish()
        }
    }

    /**
     * Rounds only the top corners (9 px left, 10 px right, absolute; the bottom corners stay
     * square), fills them with the theme's scmCardBackgroundColor and sets elevation 30. While
     * detached, context is null and the fill colour passed is null.
     */
    fun styleCard(card: CardView) {
        val shapeModel = ShapeAppearanceModel()
        val shapeBuilder = shapeModel.toBuilder()
        shapeBuilder.setTopLeftCorner(CornerFamily.ROUNDED, AbsoluteCornerSize(9f))
        shapeBuilder.setTopRightCorner(CornerFamily.ROUNDED, AbsoluteCornerSize(10f))
        val materialShapeDrawable = MaterialShapeDrawable(shapeBuilder.build())
        materialShapeDrawable.setFillColor(
            context?.let { ColorStateList.valueOf(AppUtils2.getColor(it, R.attr.scmCardBackgroundColor)) }
        )
        card.setCardElevation(30f)
        card.background = materialShapeDrawable
        card.invalidate()
    }

    /**
     * Shows error.errorMessage in the app's alert; nothing is shown while no activity is attached.
     */
    fun showError(error: ApiError) {
        activity?.let {
            ProgressDialogHolder.showAlert(error.errorMessage, it)
        }
    }

    /** Shows [message] in the app's alert over the host activity. */
    fun showMessage(message: String?) {
        activity?.let {
            ProgressDialogHolder.showAlert(message, it)
        }
    }

    /** Shows [message] as a toast. */
    fun showToast(message: String?) = AppUtils.showToast(context, message)

    /**
     * Open so a screen with its own input handling can replace it; nothing happens while detached.
     */
    open fun dismissKeyboard() {
        activity?.let { AppUtils2.hideKeyboard(it) }
    }

    /**
     * The limit message replaces "[MediaType]" in the localized template with the images or videos
     * label. maxItems 0 opens a single-choice picker with maxCount 10; any other value allows
     * several picks up to maxItems. mediaType is 1 for images and 2 for videos, and both branches
     * use request code 100.
     */
    fun launchMediaPicker(maxItems: Int, isImage: Boolean) {
        val title = getResourceString(R.string.ML_Select_Upto_Media_Type).let { template ->
            if (isImage) {
                template.replace("[MediaType]", getResourceString(R.string.ML_Images), false)
            } else {
                template.replace("[MediaType]", getResourceString(R.string.ML_Videos), false)
            }
        }

        if (maxItems == 0) {
            val builder = MediaPickerBuilder(this)
            builder.config.showCamera = true
            builder.config.rootDirectoryName = MediaPickerConfig.DEFAULT_ROOT_DIRECTORY_NAME
            builder.config.directoryName = "SCM"
            builder.config.allowMultiple = false
            builder.config.mediaType = if (isImage) 1 else 2
            builder.config.toolbarTitle = if (isImage) getResourceString(R.string.ML_Select_Images) else getResourceString(R.string.ML_Select_Videos)
            builder.config.selectionTitle = if (isImage) getResourceString(R.string.ML_Select_Images) else getResourceString(R.string.ML_Select_Videos)
            builder.config.showAlbums = true
            builder.config.maxCount = 10
            builder.config.limitMessage = title
            // onActivityResult reads picked media only under code 100, so this value and that
            // branch must change together.
            builder.config.requestCode = 100
            builder.start()
        } else {
            val builder = MediaPickerBuilder(this)
            builder.config.showCamera = true
            builder.config.rootDirectoryName = MediaPickerConfig.DEFAULT_ROOT_DIRECTORY_NAME
            builder.config.directoryName = "SCM"
            builder.config.allowMultiple = true
            builder.config.mediaType = if (isImage) 1 else 2
            builder.config.toolbarTitle = if (isImage) getResourceString(R.string.ML_Select_Images) else getResourceString(R.string.ML_Select_Videos)
            builder.config.selectionTitle = if (isImage) getResourceString(R.string.ML_Select_Images) else getResourceString(R.string.ML_Select_Videos)
            builder.config.showAlbums = true
            builder.config.maxCount = maxItems
            builder.config.limitMessage = title
            builder.config.requestCode = 100
            builder.start()
        }
    }

    fun showBottomSheet(sheet: ActionRunnable?) {
        UiUtils.showDialog(childFragmentManager, sheet)
    }

    /**
     * Works only when the host is a BaseActivity; otherwise nothing happens. The "choose_address"
     * result listener is registered with the activity as its lifecycle owner before the screen is
     * shown, so a result the address screen sets under that key reaches resultListener. A fresh
     * ChooseAddressFragment is used when none is passed.
     */
    fun showChooseAddress(fragment: ChooseAddressFragment?, resultListener: ClickListener2) {
        if (activity is BaseActivity) {
            val baseActivity = activity as BaseActivity
            baseActivity.supportFragmentManager.setFragmentResultListener("choose_address", baseActivity, resultListener)
            AppUtils.replaceFragment(
                baseActivity.supportFragmentManager,
                R.id.fragmentContainer,
                fragment ?: ChooseAddressFragment(),
                ChooseAddressFragment::class.java.simpleName,
                true,
                true
            )
        }
    }

    /**
     * Only RESULT_OK (-1) is handled. Code 100 reads the picked media under "MediaPickerImages"
     * and falls back to an empty list, so the callback still runs when the intent or extra is
     * missing; code 2296 reopens the document sheet with maxItems 0, but only while a callback is
     * held. Other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != -1) return

        when (requestCode) {
            100 -> {
                val mediaList = data?.getParcelableArrayListExtra<Parcelable>("MediaPickerImages") ?: ArrayList<Parcelable>()
                pickCallback?.onMediaPicked(mediaList)
            }
            2296 -> {
                pickCallback?.let { showDocPickDialog(it, 0) }
            }
        }
    }

    /**
     * Both registrations here have a matching removal in onDetach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            attachedActivity = context
        }
        EventBus.register(0, this, stateListener)
        childFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    /**
     * initData and then setObservers run in onCreate, before onCreateView, so neither can rely on
     * views. The accessibility listener is attached to the child fragment manager's back stack.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initData()
        setObservers()
        val fragmentManager = childFragmentManager
        fragmentManager.addOnBackStackChangedListener(AccessibilityFragmentListener(fragmentManager, 1))
    }

    /** Runs when the fragment stops (for subclasses). */
    open fun onStopHook() {}

    /** Runs when the fragment is detached (for subclasses). */
    open fun onDetachHook() {}

    override fun onStop() {
        super.onStop()
        onStopHook()
    }

    /**
     * The subclass hook runs before the event-bus listener and back-stack listener are released.
     */
    override fun onDetach() {
        super.onDetach()
        onDetachHook()
        com.braintreepayments.api.k_2.j("Fragment", "Detached")
        EventBus.unregister(0, stateListener)
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
    }

    /**
     * Applies this screen's toolbar again on each resume, so a screen brought back restores its
     * own bar, then reports the view through trackScreenView.
     */
    override fun onResume() {
        super.onResume()
        applyToolbar()
        com.braintreepayments.api.k_2.n("Current_Fragment: ", "(${javaClass.simpleName}.kt:0)")
        trackScreenView()
    }

    /** Reports this screen's view to analytics on every resume; screens that are tracked override it. */
    open fun trackScreenView() {}

    /**
     * Builds a user-behaviour request from the selected service address and the login state and
     * passes it to an AnalyticsTracker ViewModel. A logged-out user gets an empty userId,
     * userIdValue 0 and userType "0"; a missing address gives an empty customer number.
     */
    fun trackUserBehavior(
        pageName: String?,
        pageTitle: String?,
        actionType: String,
        customAttribute2: String,
        eventDetailReplace: String = "",
        eventNameReplace: String = "",
        customAttribute9: String = "",
        customAttribute22: String = ""
    ) {
        // ViewModelProvider(this) returns the same tracker instance for this fragment until the
        // fragment's ViewModelStore is cleared.
        val tracker = ViewModelProvider(this).get(AnalyticsTracker::class.java)
        val builder = UserBehaviorRequestBuilder()
        builder.apiUrl = "https://analytics.example/UserBehaviourAPI/api/1/userbehavior/api/js"
        builder.pageTitle = pageTitle
        builder.deviceInfo = "string"
        builder.browserInfo = "string"
        builder.osInfo = "string"
        builder.customerNumber = AddressStore.getServiceAddress()?.customerNumber ?: ""
        builder.userId = if (UserSession.isLoggedIn()) AddressStore.getServiceAddress()?.userId ?: "" else ""
        builder.userIdValue = if (UserSession.isLoggedIn()) StringUtils.toIntOrDefault(0, AddressStore.getServiceAddress()?.userId) else 0
        builder.actionType = actionType
        builder.prepare()
        builder.pageName = pageName
        // roleId is turned into text even when the address is null, so no address yields the
        // string "null" here.
        builder.userType = if (UserSession.isLoggedIn()) StringUtils.getUserType(AddressStore.getServiceAddress()?.roleId.toString()) else "0"
        builder.eventName = f3_2.c(actionType, eventNameReplace)
        builder.eventDetail = f3_2.b(actionType, eventDetailReplace)
        // The selected account's number takes precedence over the passed value
        builder.customAttribute22 = AddressStore.getServiceAddress()?.accountNumber ?: customAttribute22
        // customAttribute9 is kept only when StringUtils.hasValue accepts it; otherwise "" is
        // sent.
        builder.customAttribute9 = if (StringUtils.hasValue(customAttribute9)) customAttribute9 else ""
        val request: UserBehaviorRequest
        // customAttribute2 goes into the custom attribute map only when it has a value; either way
        // the request is built the same.
        if (StringUtils.hasValue(customAttribute2)) {
            builder.customAttributes.put("customAttribute2", customAttribute2)
            request = builder.build()
        } else {
            request = builder.build()
        }
        tracker.trackEvent(request)
    }

    /**
     * Back arrow with ToolbarClickAction index 2 and iconLabel as its label; centerText is both
     * the main title (passed with 2) and the subtitle. showTitle false removes the shadow, not the
     * title.
     */
    fun createBackToolbar(
        centerText: String,
        leftIconString: String = UiUtils.getStringResource(R.string.scm_arrow_left),
        iconLabel: String = ResourceStrings.getString(R.string.go_back),
        showTitle: Boolean = true
    ): ToolbarConfig {
        val config = ToolbarConfig().apply {
            setLeftIcon(leftIconString, ToolbarClickAction(this@BaseFragment, 2), 1, iconLabel)
            setMainTitle(2, centerText)
            setSubTitle(centerText)
            if (!showTitle) shadowSize = 0f
        }
        return config
    }

    /**
     * Like createBackToolbar, but with click action index 0, main title passed with 1, action-bar
     * text on, and items set as incidentTypeList even when null.
     */
    fun createListToolbar(
        centerText: String,
        items: ArrayList<*>?
    ): ToolbarConfig {
        val config = ToolbarConfig().apply {
            setLeftIcon(
                GlobalAccess.getGlobalAppContext().getString(R.string.scm_arrow_left),
                ToolbarClickAction(this@BaseFragment, 0),
                1,
                ResourceStrings.getString(R.string.go_back)
            )
            setMainTitle(1, centerText)
            isActionBarText = true
            incidentTypeList = items
            setSubTitle(centerText)
        }
        return config
    }

    /**
     * Click action index 1. The text colour is read from requireActivity, which throws while
     * detached, so build this only while attached; items switch on the action-bar list only when
     * not null.
     */
    fun createMenuToolbar(
        title: String?,
        showTitle: Boolean = true,
        items: ArrayList<*>? = null
    ): ToolbarConfig {
        val config = ToolbarConfig().apply {
            setLeftIcon(
                GlobalAccess.getGlobalAppContext().getString(R.string.scm_arrow_left),
                ToolbarClickAction(this@BaseFragment, 1),
                1,
                ResourceStrings.getString(R.string.go_back)
            )
            setMainTitle(2, title)
            setSubTitle(title)
            textColor = AppUtils2.getToolbarTextColor(requireActivity())
            items?.let {
                isActionBarText = true
                incidentTypeList = it
            }
            if (!showTitle) shadowSize = 0f
        }
        return config
    }

    /** createBackToolbar under the argument names screens use; [showBackButton] false hides the arrow. */
    fun createBackToolbar(
        title: String? = null,
        titleId: String? = null,
        toolbarTitle: String? = null,
        backIcon: String? = null,
        closeText: String? = null,
        showBackButton: Boolean = true
    ): ToolbarConfig {
        // The first non-null of title, titleId and toolbarTitle becomes the centre text, e.g.
        // title null and titleId "Bills" give "Bills"; all three null give "".
        val config = createBackToolbar(
            title ?: titleId ?: toolbarTitle ?: "",
            backIcon ?: UiUtils.getStringResource(R.string.scm_arrow_left),
            closeText ?: ResourceStrings.getString(R.string.go_back)
        )
        if (!showBackButton) config.showLeftIcon = false
        return config
    }

    /** createBackToolbar with nulls for the icon and its label, meaning the defaults. */
    @JvmName("createBackToolbarOrDefaults")
    fun createBackToolbar(centerText: String, leftIconString: String?, iconLabel: String?, showTitle: Boolean): ToolbarConfig =
        createBackToolbar(
            centerText,
            leftIconString ?: UiUtils.getStringResource(R.string.scm_arrow_left),
            iconLabel ?: ResourceStrings.getString(R.string.go_back),
            showTitle
        )

    /** A toolbar with [title] in its centre and no other item. */
    fun buildToolbarConfig(title: String): ToolbarConfig =
        ToolbarConfig().apply { showCenterHeader = title.isNotEmpty(); centerHeaderText = title }

    /** A user-behaviour event whose page title is its page name. */
    fun logAnalyticsEvent(pageName: String?, actionType: String, customAttribute2: String, eventDetailReplace: String = "") {
        trackUserBehavior(pageName, pageName, actionType, customAttribute2, eventDetailReplace)
    }

    /** The host activity when it is a BaseActivity. */
    fun getBaseActivity(): BaseActivity? = activity as? BaseActivity

    /** Shows the app's progress dialog over the host activity. */
    fun showLoader() {
        AppUtils.showProgressDialog(activity)
    }

    fun hideLoader() {
        AppUtils2.dismissProgressDialog()
    }
    /** Retries [task] after a token-expired error (105); the request layer sends the session's current token. */
    fun refreshTokenAndRetry(task: Runnable) {
        // Shows the loader, then runs task on the calling thread; nothing here hides the loader
        // again.
        showLoader()
        task.run()
    }

    /** The screen that opens modules for this fragment: a parent fragment or the activity that is a Navigator. */
    fun navigator(): navigation.Navigator? = (parentFragment as? navigation.Navigator) ?: (activity as? navigation.Navigator)

    companion object {
        @JvmField
        var sharedValue: String = ""

        /**
         * trackUserBehavior for [fragment] in its compiled default-argument form: bits 16, 32, 64
         * and 128 of [mask] mean the last four arguments were left out.
         */
        fun trackUserBehavior(
            fragment: BaseFragment?,
            pageName: String?,
            pageTitle: String?,
            actionType: String,
            customAttribute2: String,
            eventDetailReplace: String? = null,
            eventNameReplace: String? = null,
            customAttribute9: String? = null,
            customAttribute22: String? = null,
            mask: Int = 0
        ) {
            // A null fragment makes this a no-op. Example: mask 48 (16 + 32) sends "" for
            // eventDetailReplace and eventNameReplace whatever was passed, while a null
            // customAttribute9 with bit 64 clear still becomes "" through orEmpty.
            fragment ?: return
            fragment.trackUserBehavior(
                pageName, pageTitle, actionType, customAttribute2,
                if (mask and 16 != 0) "" else eventDetailReplace.orEmpty(),
                if (mask and 32 != 0) "" else eventNameReplace.orEmpty(),
                if (mask and 64 != 0) "" else customAttribute9.orEmpty(),
                if (mask and 128 != 0) "" else customAttribute22.orEmpty()
            )
        }

        /** The same event under the name logAnalyticsEvent. */
        fun logAnalyticsEvent(
            fragment: BaseFragment?,
            pageName: String?,
            pageTitle: String?,
            actionType: String,
            customAttribute2: String,
            eventDetailReplace: String? = null,
            eventNameReplace: String? = null,
            customAttribute9: String? = null,
            customAttribute22: String? = null,
            mask: Int = 0
        ) = trackUserBehavior(
            fragment, pageName, pageTitle, actionType, customAttribute2,
            eventDetailReplace, eventNameReplace, customAttribute9, customAttribute22, mask
        )

        /**
         * createBackToolbar for [fragment] in its compiled default-argument form: bits 2, 4 and 8
         * of [mask] mean the icon, the back action and showTitle were left out. A given [onBack]
         * runs instead of going back.
         */
        fun createBackToolbar(
            fragment: BaseFragment,
            centerText: String,
            leftIconString: String? = null,
            onBack: (() -> Unit)? = null,
            showTitle: Boolean = true,
            mask: Int = 0
        ): ToolbarConfig {
            // Example: mask 6 (2 + 4) drops both leftIconString and onBack, giving the default
            // arrow and no custom action; mask 8 forces showTitle to true.
            val icon = if (mask and 2 != 0) null else leftIconString
            val back = if (mask and 4 != 0) null else onBack
            val show = if (mask and 8 != 0) true else showTitle
            val config = fragment.createBackToolbar(
                centerText,
                icon ?: UiUtils.getStringResource(R.string.scm_arrow_left),
                ResourceStrings.getString(R.string.go_back),
                show
            )
            // Assigned after createBackToolbar returns, so it replaces whatever listener that call
            // left in leftIconClickListener.
            if (back != null) config.leftIconClickListener = android.view.View.OnClickListener { back() }
            return config
        }
    }
}
