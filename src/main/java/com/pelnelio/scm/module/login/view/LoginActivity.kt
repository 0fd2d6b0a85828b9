/*
 * Runs the sign-in screen. onCreate inflates the layout, checks that each required view is present
 * and wraps the views in binding objects. It then restores saved state (version code, language
 * list, remembered user id) and wires up the validators, touch login and click listeners.
 * Credentials pass from validateCredentials into handleApiTag, which builds the login parameter
 * map and hands it to the view model's account client. Results come back through the observers
 * registered in observeViewModel, and navigateAfterLogin then opens post-login onboarding, a
 * change-password dialog or the dashboard. setVisibility, setupTouchButtons and
 * restoreRememberedUser all read the shared preference keys "TOUCHENABBLED" and "isrememberme", so
 * those spellings must stay in step.
 */
package com.pelnelio.scm.module.login.view

import android.content.Intent
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import views.ViewFinder
import com.pelnelio.scm.module.dashboard.view.DashboardActivity
import com.pelnelio.scm.module.settings_legal.model.LanguageData
import app.base.BaseActivity
import app.base.BottomMenuAdapterHandler
import app.payment.ApiResponseParser
import decorations.GridSpacingDecoration
import app.billing5.BillParser
import app.events.EventBus
import app.ui.inputfield.InputFieldController
import layoutbinding.ChoosePaymentMethodBinding
import layoutbinding.LoginFormBinding
import lifecycleobservers.SessionLifecycleObserver
import loginlisteners.ClickListener
import loginlisteners.ClickListener2
import loginlisteners.ClickListenerCallback
import loginlisteners.ContentClickListener
import loginlisteners.LoginObserverCallback
import loginlisteners.ValueCallback
import loginviewmodel.LoginViewModel
import notifications.NotificationChannelChecker
import notifications.NotificationManagerHolder
import observeradapters.ObserverAdapter
import observers.BaseObserver
import permissions.PermissionConstants
import permissions.PermissionRequester
import app.prefs.PreferenceHelper
import prompt.AddressItem
import app.viewmodel.ViewModelResolver
import localization.ResourceStrings
import store.UtilityDataStore
import screenbinding.AccessibilityUtils
import app.callbacks.UserSession as TaskLogger
import touchcallbacks.TouchLoginCallback
import touchid.AnalyticsTracker
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import app.callbacks.UserSession
import validators.LengthValidation
import validators.MessageValidator
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

/**
 * loginViewModel is lateinit and is only assigned in createViewModel. onCreate already calls
 * requestAccountAddress, which uses it, so createViewModel must have run before this activity's
 * onCreate body reaches that call.
 */
class LoginActivity : BaseActivity() {

    /**
     * Assigned once in onCreate, before setContentView. Every other method reaches views through
     * binding.content, so none of them may run before onCreate has built it.
     */
    lateinit var binding: AccessibilityUtils

    /**
     * navigateAfterLogin replaces this with the launching intent's extras when there are any, then
     * passes it to the dashboard. Otherwise an empty bundle is passed.
     */
    var pushExtras = Bundle()
    /**
     * Sent as both Deviceid and TFADeviceid in the login request. The initial empty string is what
     * gets sent if nothing has assigned a token first.
     */
    var pushToken: String = ""

    /**
     * validateCredentials copies these in before it validates them. They are trimmed only when
     * handleApiTag builds the LOGIN_AUTH_TAG request, so retryRequest resends the last values
     * typed.
     */
    var userName = ""
    var password = ""

    /**
     * When true, login goes to the Services path instead of the API path, and validateCredentials
     * checks only the user id. When false, it checks both fields.
     */
    var useServiceEndpoint: Boolean = false
    var isLoading: Boolean = false
    /**
     * Built in onCreate with the touch-id row and a prompt attached, then set up. It is nullable,
     * so later calls go through ?.
     */
    var touchLoginHelper: AnalyticsTracker? = null

    // VALIDATION
    var usernameValidator: InputFieldController? = null
    /**
     * Both controllers are created in onCreate. The username one caps input at 50 characters and
     * adds a required check and a 1 to 50 length rule. The password one caps input at 250, adds
     * only a required check, and adds the show/hide eye icon.
     */
    var passwordValidator: InputFieldController? = null
    lateinit var loginViewModel: LoginViewModel
    /**
     * The bottom list uses a horizontal grid, so this counts rows rather than columns. The same
     * value is passed to the spacing decoration so spacing matches the rows.
     */
    val gridSpanCount = 2
    /**
     * Registered with EventBus under id 7 on every onResume.
     */
    val bottomMenuHandler = BottomMenuAdapterHandler(1)

    /**
     * Order matters here. The binding must exist before anything touches binding.content. The
     * validators must exist before restoreRememberedUser fills the username. setupTouchButtons
     * must set the touch row's listener before restoreRememberedUser may click it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflates the layout and resolves every required view, failing on the first one that is missing
        val rootView = layoutInflater.inflate(R.layout.activity_login, null, false)
        val contentView = ViewFinder.findChildViewById<View>(rootView, R.id.content)
            ?: throw missingView(rootView, R.id.content)
        val imgAppLogo = ViewFinder.findChildViewById<View>(contentView, R.id.imgAppLogo) as ImageView?
            ?: throw missingView(contentView, R.id.imgAppLogo)
        val loginView = ViewFinder.findChildViewById<View>(contentView, R.id.login)
            ?: throw missingView(contentView, R.id.login)
        val btnLogin = ViewFinder.findChildViewById<View>(loginView, R.id.btnLogin) as SCMButton?
            ?: throw missingView(loginView, R.id.btnLogin)
        val btnOr = ViewFinder.findChildViewById<View>(loginView, R.id.btnOr) as SCMTextView?
            ?: throw missingView(loginView, R.id.btnOr)
        val btnloginotp = ViewFinder.findChildViewById<View>(loginView, R.id.btnloginotp) as SCMButton?
            ?: throw missingView(loginView, R.id.btnloginotp)
        val cbRememberMe = ViewFinder.findChildViewById<View>(loginView, R.id.cb_remember_me) as SCMCheckBox?
            ?: throw missingView(loginView, R.id.cb_remember_me)
        val eltPassword = ViewFinder.findChildViewById<View>(loginView, R.id.eltPassword) as ExSCMEditText?
            ?: throw missingView(loginView, R.id.eltPassword)
        val eltUsername = ViewFinder.findChildViewById<View>(loginView, R.id.eltUsername) as ExSCMEditText?
            ?: throw missingView(loginView, R.id.eltUsername)
        // The result is discarded. This lookup, like those for tvDontHaveAccount, tvForgot and
        // tvForgotUsername, only enforces that the view exists. tvForgot and tvForgotUsername are
        // found again later with findViewById.
        ViewFinder.findChildViewById<View>(loginView, R.id.llLoginContainer) as LinearLayout?
            ?: throw missingView(loginView, R.id.llLoginContainer)
        val llNoAccount = ViewFinder.findChildViewById<View>(loginView, R.id.llNoAccount) as LinearLayout?
            ?: throw missingView(loginView, R.id.llNoAccount)
        val llTouchId = ViewFinder.findChildViewById<View>(loginView, R.id.llTouchId) as LinearLayout?
            ?: throw missingView(loginView, R.id.llTouchId)
        val llUserDetails = ViewFinder.findChildViewById<View>(loginView, R.id.llUserDetails) as LinearLayout?
            ?: throw missingView(loginView, R.id.llUserDetails)
        val rcvBottomList = ViewFinder.findChildViewById<View>(loginView, R.id.rcvBottomList) as RecyclerView?
            ?: throw missingView(loginView, R.id.rcvBottomList)
        val rlRememberMe = ViewFinder.findChildViewById<View>(loginView, R.id.rlRememberMe) as RelativeLayout?
            ?: throw missingView(loginView, R.id.rlRememberMe)
        val touchID = ViewFinder.findChildViewById<View>(loginView, R.id.touchID) as ImageView?
            ?: throw missingView(loginView, R.id.touchID)
        val tvClickHere = ViewFinder.findChildViewById<View>(loginView, R.id.tvClickHere) as SCMTextView?
            ?: throw missingView(loginView, R.id.tvClickHere)
        val tvContinueAsGuest = ViewFinder.findChildViewById<View>(loginView, R.id.tvContinueAsGuest) as SCMTextView?
            ?: throw missingView(loginView, R.id.tvContinueAsGuest)
        ViewFinder.findChildViewById<View>(loginView, R.id.tvDontHaveAccount) as SCMTextView?
            ?: throw missingView(loginView, R.id.tvDontHaveAccount)
        ViewFinder.findChildViewById<View>(loginView, R.id.tvForgot) as SCMTextView?
            ?: throw missingView(loginView, R.id.tvForgot)
        ViewFinder.findChildViewById<View>(loginView, R.id.tvForgotUsername) as SCMTextView?
            ?: throw missingView(loginView, R.id.tvForgotUsername)
        val tvNotYou = ViewFinder.findChildViewById<View>(loginView, R.id.tvNotYou) as SCMTextView?
            ?: throw missingView(loginView, R.id.tvNotYou)
        val tvOr = ViewFinder.findChildViewById<View>(loginView, R.id.tvOr) as SCMTextView?
            ?: throw missingView(loginView, R.id.tvOr)
        val tvPassword = ViewFinder.findChildViewById<View>(loginView, R.id.tvPassword) as SCMTextView?
            ?: throw missingView(loginView, R.id.tvPassword)
        val tvProblemSigningIn = ViewFinder.findChildViewById<View>(loginView, R.id.tvProblemSigningIn) as SCMTextView?
            ?: throw missingView(loginView, R.id.tvProblemSigningIn)
        val tvRegisterNow = ViewFinder.findChildViewById<View>(loginView, R.id.tvRegisterNow) as SCMTextView?
            ?: throw missingView(loginView, R.id.tvRegisterNow)
        val tvWelcomeUser = ViewFinder.findChildViewById<View>(loginView, R.id.tvWelcomeUser) as SCMTextView?
            ?: throw missingView(loginView, R.id.tvWelcomeUser)
        val tvor = ViewFinder.findChildViewById<View>(loginView, R.id.tvor) as SCMTextView?
            ?: throw missingView(loginView, R.id.tvor)
        // Arguments are positional, and many share the SCMTextView type. Swapping two of them
        // would still compile but would bind the wrong views, so the order must match the
        // LoginFormBinding constructor.
        val loginForm = LoginFormBinding(
            loginView as LinearLayout, btnLogin, btnOr, btnloginotp, cbRememberMe, eltPassword,
            eltUsername, llNoAccount, llTouchId, llUserDetails, rcvBottomList, rlRememberMe, touchID,
            tvClickHere, tvContinueAsGuest, tvNotYou, tvOr, tvPassword, tvProblemSigningIn,
            tvRegisterNow, tvWelcomeUser, tvor
        )
        val rlContainerLayout = ViewFinder.findChildViewById<View>(contentView, R.id.rlContainerLayout) as LinearLayout?
            ?: throw missingView(contentView, R.id.rlContainerLayout)
        val tvFAQ = ViewFinder.findChildViewById<View>(contentView, R.id.tvFAQ) as SCMTextView?
            ?: throw missingView(contentView, R.id.tvFAQ)
        val tvHelpSupport = ViewFinder.findChildViewById<View>(contentView, R.id.tvHelpSupport) as SCMTextView?
            ?: throw missingView(contentView, R.id.tvHelpSupport)
        val tvLegal = ViewFinder.findChildViewById<View>(contentView, R.id.tvLegal) as SCMTextView?
            ?: throw missingView(contentView, R.id.tvLegal)
        val tvPrivacyPolicy = ViewFinder.findChildViewById<View>(contentView, R.id.tvPrivacyPolicy) as SCMTextView?
            ?: throw missingView(contentView, R.id.tvPrivacyPolicy)
        val tvRightsLabelOne = ViewFinder.findChildViewById<View>(contentView, R.id.tvRightsLabelOne) as SCMTextView?
            ?: throw missingView(contentView, R.id.tvRightsLabelOne)
        val tvRightsLabelTwo = ViewFinder.findChildViewById<View>(contentView, R.id.tvRightsLabelTwo) as SCMTextView?
            ?: throw missingView(contentView, R.id.tvRightsLabelTwo)
        val tvSelectedLanguage = ViewFinder.findChildViewById<View>(contentView, R.id.tvSelectedLanguage) as SCMTextView?
            ?: throw missingView(contentView, R.id.tvSelectedLanguage)
        val tvTOS = ViewFinder.findChildViewById<View>(contentView, R.id.tvTOS) as SCMTextView?
            ?: throw missingView(contentView, R.id.tvTOS)
        val tvVersion = ViewFinder.findChildViewById<View>(contentView, R.id.tvVersion) as SCMTextView?
            ?: throw missingView(contentView, R.id.tvVersion)
        // Nests loginForm, which is why later code reaches login views as binding.content.login
        // and footer views directly as binding.content.
        val contentBinding = ChoosePaymentMethodBinding(
            contentView as ConstraintLayout, imgAppLogo, loginForm, rlContainerLayout, tvFAQ,
            tvHelpSupport, tvLegal, tvPrivacyPolicy, tvRightsLabelOne, tvRightsLabelTwo,
            tvSelectedLanguage, tvTOS, tvVersion
        )
        // The layout root must be a CoordinatorLayout, or this cast throws ClassCastException
        // before anything is shown.
        val rootLayout = rootView as CoordinatorLayout
        binding = AccessibilityUtils(0, rootLayout, contentBinding)
        setContentView(rootLayout)

        // Shows the pre-login onboarding once on a fresh install and stores the current version code
        val lastCode: Int = (PreferenceHelper.getPreference("version_code", -1) as Number).toInt()
        // Trace: a stored 16 skips the whole block. A stored -1 runs the onboarding check and
        // writes 16. A stored 12 goes to else, where 16 > 12, so 16 is written. A stored 20 goes
        // to else and is kept.
        if (16 != lastCode) {
            when (lastCode) {
                -1 -> {
                    // The comparisons with == false and == true make a null current store count as
                    // "no onboarding", so the login screen simply continues.
                    if (UtilityDataStore.current?.isOnBoardingDisabled() == false &&
                        UtilityDataStore.current?.isPreLoginOnBoardingEnabled() == true
                    ) {
                        // finish() does not return from onCreate, so the remaining setup below
                        // still runs on this activity while the onboarding module opens.
                        UiUtils.openModule(this, "PRELOGIN_ON_BOARDING", null)
                        finish()
                    }
                    // Written whether or not onboarding was shown, so the -1 branch can only be
                    // taken once per install.
                    PreferenceHelper.setPreference("version_code", 16)
                }

                else -> {
                    // Here lastCode is never 16. A lower stored code is overwritten with 16, and
                    // a higher one is left as it is.
                    if (16 > lastCode) {
                        PreferenceHelper.setPreference("version_code", 16)
                    }
                }
            }
        }

        // Called again on every onResume.
        UserSession.initialize()

        val languageList: HashSet<LanguageData>
        // The stored LANGUAGE_LIST string is parsed as a JSON array. Only elements that are JSON
        // objects are converted by Gson into LanguageData, and strings, numbers or nulls in the
        // array are skipped. Example: an array of two objects and one string yields at most two
        // entries, fewer if the set treats both as equal.
        if (StringUtils.hasValue(PreferenceHelper.getPreference("LANGUAGE_LIST", "") as String)) {
            languageList = HashSet()
            val languageJson: String = PreferenceHelper.getPreference("LANGUAGE_LIST", "") as String
            val languages =
                JSONArray(if (!StringUtils.hasValue(languageJson)) "[]" else languageJson)
            val count = languages.length()
            if (count > 0) {
                val gson = Gson()
                for (i in 0 until count) {
                    if (languages.opt(i) is JSONObject) {
                        languageList.add(
                            gson.fromJson(
                                languages.optJSONObject(i).toString(),
                                LanguageData::class.java
                            )
                        )
                    }
                }
            }
        } else {
            languageList = HashSet()
        }
        // The shared set is cleared and refilled in place, so any code holding the same set object
        // sees the new contents. With no stored string it ends up empty.
        UserSession.languageList.run {
            clear()
            addAll(languageList)
        }

        binding.content.login.llTouchId.contentDescription = getLabelText(R.string.ML_Touch_Login)

        val androidId: String = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        binding.content.tvLegal.text = ResourceStrings.getString(R.string.ML_Legal)
        binding.content.tvHelpSupport.text = ResourceStrings.getString(R.string.ML_Contact)

        logLoginEvent(
            "Load_PageLoad_OpenLoginPage",
            "LOG_00_01_01"
        )

        // Stores null under the login flag key and sets the global flag to false whenever this
        // screen is created.
        PreferenceHelper.setPreference("com.pelnelio.scm.isLogin", null)
        GlobalAccess.instance?.isLogin = false

        // The prompt is attached inside apply, before setup() runs. It is built from the tracker's
        // own host activity, executor and callback.
        touchLoginHelper = AnalyticsTracker(
            this@LoginActivity,
            binding.content.login.llTouchId,
            TouchLoginCallback(this, 1)
        ).apply {
            prompt = AddressItem(hostActivity, executor, authCallback)
        }
        touchLoginHelper?.setup()

        setupTouchButtons()

        // USERNAME
        usernameValidator = InputFieldController(this, binding.content.login.eltUsername).apply {
            configureInputType(1, 1)
            setMaxLength(50)
            addValidations(
                MessageValidator(
                    4,
                    AppUtils.getRequiredMessage(R.string.ML_LOGIN_Lbl_UserID)
                )
            )
            addValidations(
                LengthValidation(1, 50, ResourceStrings.getString(R.string.ML_ENTER_VALID_USERNAME))
            )
        }

        // PASSWORD
        passwordValidator = InputFieldController(this, binding.content.login.eltPassword).apply {
            configureInputType(5, 1)
            setMaxLength(250)
            addValidations(
                MessageValidator(
                    4,
                    getLabelText(R.string.ML_Login_BlankPassword)
                )
            )
            // Add Eye Icon
            applyPasswordToggle(
                UiUtils.getStringResource(R.string.scm_show_password_icon),
                AppUtils2.getIconColor(this@LoginActivity),
                UiUtils.getStringResource(R.string.scm_hide_password_icon),
                AppUtils2.getIconColor(this@LoginActivity),
                UiUtils.getDimensionPixels(R.dimen.textSize_22sp),
                iconClickListener = ValueCallback(this@LoginActivity)
            )
        }

        // setVisibility runs before restoreRememberedUser, so the touch-login layout is in place
        // before the touch row may be clicked.
        setVisibility()
        restoreRememberedUser()

        val content = binding.content
        // The integer passed to each ClickListener selects its action. Values 0 and 1 are used in
        // setupTouchButtons and 2 to 10 here, so a new action needs a value not yet taken.
        content.tvSelectedLanguage.setOnClickListener(ClickListener(this, 2))
        content.tvLegal.setOnClickListener(ClickListener(this, 3))
        content.tvHelpSupport.setOnClickListener(ClickListener(this, 4))
        content.tvTOS.setOnClickListener(ContentClickListener(content, this, 0))
        content.tvFAQ.setOnClickListener(ClickListener(this, 5))
        content.tvPrivacyPolicy.setOnClickListener(ContentClickListener(content, this, 1))
        content.login.btnLogin.setOnClickListener(ClickListener(this, 6))
        content.login.btnloginotp.setOnClickListener(ClickListener(this, 7))
        // Looked up by id instead of through the binding, because LoginFormBinding holds no field
        // for tvForgotUsername or tvForgot.
        findViewById<View>(R.id.tvForgotUsername).setOnClickListener(ClickListener(this, 8))
        findViewById<View>(R.id.tvForgot).setOnClickListener(ClickListener(this, 9))
        content.login.tvProblemSigningIn.setOnClickListener(ClickListener(this, 10))

        binding.content.login.rcvBottomList.setHasFixedSize(true)
        val bottomList = binding.content.login.rcvBottomList
        val spanCount = gridSpanCount
        // Horizontal orientation with 2 spans lays the items out in two rows that scroll sideways.
        bottomList.layoutManager =
            GridLayoutManager(this, spanCount, GridLayoutManager.HORIZONTAL, false)
        bottomList.itemAnimator = DefaultItemAnimator()
        bottomList.addItemDecoration(
            GridSpacingDecoration(
                spanCount, UiUtils.getDimensionPixels(R.dimen.margin_10dp),
                1
            )
        )
        val loginBinding = binding.content.login
        // Posted, so the refresh runs after the list has been attached and laid out. With no
        // adapter set, the ?. makes both this and the later refresh do nothing.
        loginBinding.rcvBottomList.post {
            loginBinding.rcvBottomList.adapter?.notifyDataSetChanged()
        }

        // The token is fetched asynchronously, and ClickListener2 handles the completed task after
        // onCreate has returned.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(ClickListener2(this, 0))

        // Uses loginViewModel, so it depends on createViewModel having already run.
        requestAccountAddress()

        // The date is recorded only once, when the stored value is null or blank. The pattern pads
        // only the day. Month, hour, minute and second are unpadded, and the AM/PM text follows
        // the device locale.
        val firstLoginDate =
            PreferenceHelper.getPreference("com.pelnelio.scm_mobile.FIRST_LOGIN_DATE", "") as String?
        if (firstLoginDate == null || firstLoginDate.isBlank()) {
            val sdf = SimpleDateFormat("M/dd/yyyy h:m:s a", Locale.getDefault())
            PreferenceHelper.setPreference(
                "com.pelnelio.scm_mobile.FIRST_LOGIN_DATE",
                sdf.format(Date())
            )
        }

        lifecycle.addObserver(SessionLifecycleObserver(this))

        binding.content.login.rcvBottomList.adapter?.notifyDataSetChanged()
        binding.content.tvSelectedLanguage.text = AppUtils2.getLanguageName()
        val language = binding.content.tvSelectedLanguage
        AppUtils.styleAsLink(language)

        // Color.parseColor throws IllegalArgumentException if the theme color string is not a
        // valid color value.
        binding.content.login.btnloginotp.setTextColor(Color.parseColor(UiUtils.getThemeColor()))
        // Generated once when empty and kept across launches, so the same value is reused until
        // the preference is cleared.
        if (StringUtils.isEmptyValue(PreferenceHelper.getPreference("PRELOGIN_ENC_KEY", "") as String)) {
            PreferenceHelper.setPreference(
                "PRELOGIN_ENC_KEY",
                AppUtils.generateRandomId()
            )
        }

        // Lowercased with the root locale, whereas tvor below uses the device's default locale.
        binding.content.login.tvOr.text = getLabelText(R.string.ML_OR).lowercase(Locale.ROOT)
        binding.content.login.btnOr.text = StringUtils.normalize(getLabelText(R.string.ML_OR))
        binding.content.tvVersion.text = AppUtils.getVersionText()
        val register = ResourceStrings.getString(R.string.ML_Register_Btn_SignUp)
        ResourceStrings.getString(R.string.ML_Not_You)
        AppUtils.styleAsLink(binding.content.login.tvNotYou)
        // Falls back to "Guest" when the session has no display name, giving for example "WELCOME
        // Guest". The variable is then reused for the two link texts below.
        var loginGuest = UserSession.getSessionData().displayName
        binding.content.login.tvWelcomeUser.text =
            "${getLabelText(R.string.ML_Welcome).uppercase(Locale.ROOT)} ${if (StringUtils.hasValue(loginGuest)) loginGuest else "Guest"}"

        // Passing the same string as both the full text and the clickable part makes the whole
        // label one link.
        AppUtils.setClickableText(
            binding.content.login.tvRegisterNow,
            register,
            register,
            ClickListenerCallback(this, 0)
        )

        loginGuest = ResourceStrings.getString(R.string.ML_Continue_As_Guest)
        AppUtils.setClickableText(
            binding.content.login.tvContinueAsGuest, loginGuest, loginGuest,
            ClickListenerCallback(this, 1)
        )

        loginGuest = getLabelText(R.string.ML_ClickHere)
        AppUtils.setClickableText(
            binding.content.login.tvClickHere, loginGuest, loginGuest,
            ClickListenerCallback(this, 2)
        )
        binding.content.login.tvor.text = getLabelText(R.string.ML_OR).lowercase(Locale.getDefault())

        AppUtils.styleAsLink(binding.content.tvLegal)
        AppUtils.styleAsLink(binding.content.tvHelpSupport)
        AppUtils.styleAsLink(binding.content.tvFAQ)

        // Asks for the notification permission on the first launch when notifications are not allowed
        val notificationsBlocked =
            if (Build.VERSION.SDK_INT >= 33 && applicationInfo.targetSdkVersion >= 33) {
                checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0
            } else {
                !NotificationChannelChecker.areNotificationsEnabled(
                    NotificationManagerHolder(this).notificationManager
                )
            }
        // IS_FIRST_TIME defaults to true when unset. The request must come before the flag is
        // cleared below; reversing the two blocks would mean the permission is never asked for.
        if (notificationsBlocked
            && PreferenceHelper.getPreference(
                "IS_FIRST_TIME",
                java.lang.Boolean.TRUE
            ) as Boolean
        ) {
            PermissionRequester.request(
                this,
                PermissionConstants.NOTIFICATIONS,
                ApiResponseParser()
            )
        }
        // After this write, later launches skip the notification request even if notifications are
        // still blocked.
        if (PreferenceHelper.getPreference("IS_FIRST_TIME", java.lang.Boolean.TRUE) as Boolean) {
            PreferenceHelper.setPreference(
                "IS_FIRST_TIME",
                java.lang.Boolean.FALSE
            )
        }
    }

    /**
     * The message carries the full resource name, e.g. "com.pelnelio.intellismart.dgvcl:id/btnLogin".
     */
    private fun missingView(parent: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

    /**
     * Forwards to the inherited trackEvent with "Login" in the first two places and empty strings
     * in the last two.
     */
    fun logLoginEvent(eventName: String, eventCode: String) {
        trackEvent("Login", "Login", eventName, eventCode, "", "")
    }

    /**
     * Fills in the remembered user id and starts touch login when it is enabled
     * and the screen was not opened after a logout.
     */
    fun restoreRememberedUser() {
        // Trace: touch login starts only when remember-me and TOUCHENABBLED are both set, no
        // session is active, and the launching intent has extras without a true FROM_LOGOUT. An
        // intent with no extras at all, such as one from restartLogin, never auto-starts it.
        if (PreferenceHelper.getBoolean("isrememberme") && !UserSession.isSessionActive()) {
            usernameValidator?.setText(PreferenceHelper.getPreference("loginid", "") as String)
            binding.content.login.cbRememberMe.isChecked = true
            if (PreferenceHelper.getBoolean("TOUCHENABBLED")) {
                val extras = intent.extras
                if (extras != null && !extras.getBoolean("FROM_LOGOUT")) {
                    // performClick runs the listener that setupTouchButtons set on this row, which
                    // is why onCreate calls setupTouchButtons first.
                    binding.content.login.llTouchId.performClick()
                }
            }
        }
    }

    /** Back to password login after touch login failed: the fields and touch buttons follow the preference again. */
    fun resetLogin() {
        setVisibility()
        setupTouchButtons()
    }

    /**
     * Shows either the credential fields or the returning user details, depending on touch login.
     */
    fun setVisibility() {
        // llTouchId itself is not hidden or shown here; setupTouchButtons only enables or dims it.
        val touchEnabled = PreferenceHelper.getBoolean("TOUCHENABBLED")
        binding.content.login.run {
            if (touchEnabled) {
                StringUtils.hide(eltUsername)
                StringUtils.hide(llNoAccount)
                StringUtils.hide(rlRememberMe)
                StringUtils.show(llUserDetails)
            } else {
                StringUtils.show(eltUsername)
                StringUtils.show(llNoAccount)
                StringUtils.show(rlRememberMe)
                StringUtils.hide(llUserDetails)
            }
        }
    }

    /**
     * Enables the touch login controls from the saved preference and sets their click listeners.
     */
    fun setupTouchButtons() {
        binding.content.login.run {
            // Both touch views follow the same preference. A disabled row stays visible at 0.7
            // alpha, an enabled one at 1.0, and the click listener is set in either case.
            llTouchId.isEnabled = PreferenceHelper.getBoolean("TOUCHENABBLED")
            touchID.isEnabled = PreferenceHelper.getBoolean("TOUCHENABBLED")

            val touchView: View = llTouchId
            if (!touchView.isEnabled) touchView.alpha = 0.7f else touchView.alpha = 1.0f
            touchView.setOnClickListener(ClickListener(this@LoginActivity, 0))

            tvNotYou.setOnClickListener(ClickListener(this@LoginActivity, 1))
        }
    }

    /**
     * Each of the five results gets its own LoginObserverCallback index, 0 to 4, and every
     * ObserverAdapter is built with 20. Errors go to a BaseObserver instead. Observing with this
     * activity ties every observer to its lifecycle.
     */
    override fun observeViewModel() {
        loginViewModel.authToken.observe(
            this,
            ObserverAdapter(LoginObserverCallback(this, 0), 20)
        )
        loginViewModel.lastLoginTime.observe(
            this,
            ObserverAdapter(LoginObserverCallback(this, 1), 20)
        )
        loginViewModel.getAccountSiteMapp.observe(
            this,
            ObserverAdapter(LoginObserverCallback(this, 2), 20)
        )
        loginViewModel.conversionApiResponse.observe(
            this,
            ObserverAdapter(LoginObserverCallback(this, 3), 20)
        )
        loginViewModel.menuApiResponse.observe(
            this,
            ObserverAdapter(LoginObserverCallback(this, 4), 20)
        )
        loginViewModel.errorLiveData.observe(this, BaseObserver(this, 26))
    }

    /**
     * Must run before any access to loginViewModel, since the property is lateinit and reading it
     * earlier throws.
     */
    override fun createViewModel() {
        loginViewModel = ViewModelResolver(this@LoginActivity).create(LoginViewModel::class.java)
    }

    /**
     * Each return to the screen re-initializes the session and reapplies the theme in the current
     * language context. The EventBus registration is also repeated on every resume.
     */
    override fun onResume() {
        super.onResume()
        UserSession.initialize()
        UiUtils.applyTheme(this, AppUtils2.getLanguageContext(this))
        EventBus.register(
            7,
            this, bottomMenuHandler
        )
    }

    override fun onLanguageRefresh() {
        AppUtils2.refreshLanguage()
    }

    /**
     * Hides the keyboard for every tag. A tag that matches no branch, or SUPPORTED_LANGUAGES,
     * makes no request. retryRequest calls this with the failed request's tag.
     */
    fun handleApiTag(tag: String) {
        AppUtils2.hideKeyboard(this)
        when (tag) {
            "GET_MAINTAINANCE_TAG" -> requestAccountAddress()

            "LOGIN_AUTH_TAG" -> {
                val viewModel = loginViewModel
                val trimmedUserName = userName.trim()
                val trimmedPassword = password.trim()
                val token = pushToken
                val useServices = useServiceEndpoint
                val params = HashMap<String, String?>()
                // Both branches give pushToken: when push is enabled the token is used directly,
                // otherwise null falls through the elvis to the token.
                val deviceId = (if (AppUtils.isPushTokenEnabled()) token else null) ?: token
                params["UserId"] = trimmedUserName
                params["Deviceid"] = deviceId
                // The !! throws NullPointerException if no current utility store is set when login
                // is submitted.
                params["TimeOffSet"] = UtilityDataStore.current!!.getTimeOffset()
                params["LUpdHideShow"] = PreferenceHelper.getPreference("multilingualupdate", "") as String
                params["LanguageCode"] = AppUtils2.getLanguageCode()
                params["SessionCode"] = ""
                params["password"] = trimmedPassword
                params["deviceType"] = "MobileApp"
                params["OperatingSystem"] = "Android"
                params["Browser"] = "NA"
                params["TFADeviceid"] = deviceId
                params["OSVersion"] = AppUtils.getOsVersion()
                // useServiceEndpoint picks the Services path over the API path. Both paths end in
                // ValidateUserLogin and are sent with the same tag and parameters.
                viewModel.accountApiClient.requestWithOptions(
                    if (useServices) "https://api.utility-portal.example/Services/UserLogin/ValidateUserLogin"
                    else "https://api.utility-portal.example/API/UserLogin/ValidateUserLogin",
                    "LOGIN_AUTH_TAG",
                    params
                )
            }

            "SUPPORTED_LANGUAGES" -> {
                // No request is made for this tag
            }

            "GET_ACCOUNT_ADDRESS_TAG" -> {
                // Requires a stored login response; without one, nothing is requested.
                val user = TaskLogger.loginResponse
                if (user != null) {
                    loginViewModel.accountApiClient.fetchUserSettings(user.userId)
                }
            }
        }
    }

    /** Sends the request for [tag] again after a failure, with the progress dialog shown. */
    fun retryRequest(tag: String) {
        AppUtils.showProgressDialog(this)
        handleApiTag(tag)
    }

    /**
     * Navigates to the appropriate screen after successful login.
     */
    fun navigateAfterLogin() {
        // promptFlag decides, after the first-login check, whether the change-password dialog
        // replaces navigation.
        val isPromptRequired = StringUtils.isTrue(UserSession.loginResponse?.promptFlag)
        StringUtils.isTrue(UserSession.loginResponse?.statusFlag)

        // isFirstLogin defaults to false and is set true before branching, so the nested call at
        // 617 lands in the else-when and cannot recurse again. Trace: on first login with
        // post-login onboarding off, the flag is set, navigateAfterLogin runs again, and it then
        // shows the dialog or opens the dashboard.
        if (!(PreferenceHelper.getPreference("isFirstLogin", false) as Boolean)) {
            // First time login flow
            PreferenceHelper.setPreference("isFirstLogin", true)

            if (UtilityDataStore.current?.isOnBoardingDisabled() == false &&
                UtilityDataStore.current?.isPostLoginOnBoardingEnabled() == true
            ) {
                UiUtils.openModule(this, "POSTLOGIN_ON_BOARDING", null)
                finish()
            } else {
                navigateAfterLogin()
            }
        } else when {
            // With the prompt flag true, no navigation happens here and the screen stays open
            // under the dialog.
            isPromptRequired -> {
                BillParser.showChangePasswordDialog(
                    supportFragmentManager, Bundle(), ValueCallback(this)
                )
            }

            else -> {
                // When PUSH_NOTIFICATION is present, this assignment is repeated by the block
                // below with the same extras. Any extras on the launching intent end up in
                // pushExtras, with or without that key.
                if (intent.hasExtra("PUSH_NOTIFICATION")) {
                    intent?.let { startIntent ->
                        pushExtras = startIntent.extras ?: throw NullPointerException()
                    }
                }

                intent?.let { startIntent ->
                    val notificationBundle = startIntent.extras
                    if (notificationBundle != null) {
                        pushExtras = notificationBundle ?: throw NullPointerException()
                    }
                }

                // Navigate to dashboard
                startActivity(
                    DashboardActivity.createIntent(
                        this, "HOME", pushExtras
                    )
                )
                // Finishing removes the login screen from the back stack once the dashboard is
                // started.
                finish()
            }
        }
    }

    /**
     * Asks the view model for maintenance status using the current time offset. Nothing is
     * requested when there is no current store or its offset is null. The GET_MAINTAINANCE_TAG
     * retry comes back here.
     */
    fun requestAccountAddress() {
        AppUtils2.hideKeyboard(this)
        UtilityDataStore.current?.getTimeOffset()
            ?.let { loginViewModel.fetchMaintenanceStatus(it) }
    }

    /**
     * Trace in API mode: an empty id alone shows the user-id message, an empty password alone
     * shows the blank-password message, and both empty (errorCount 2) shows the combined message.
     * In Services mode only an empty id is reported. The fields are stored even when validation
     * fails.
     */
    fun validateCredentials(userName: String, password: String) {
        this.userName = userName
        this.password = password
        val dialogHelper = ProgressDialogHolder
        if (useServiceEndpoint) {
            if (StringUtils.isEmptyValue(userName)) {
                dialogHelper.showDialog(
                    ResourceStrings.getString(R.string.ML_CustomerRegistration_Msg_UserId), this
                )
                return
            }
        } else {
            var message = ""
            var errorCount = 0
            if (StringUtils.isEmptyValue(userName)) {
                message = ResourceStrings.getString(R.string.ML_CustomerRegistration_Msg_UserId)
                errorCount++
            }
            if (StringUtils.isEmptyValue(this.password)) {
                errorCount++
                message = ResourceStrings.getString(R.string.ML_Login_BlankPassword)
            }

            if (errorCount > 0) {
                when (errorCount) {
                    1 -> dialogHelper.showDialog(message, this)
                    else -> dialogHelper.showDialog(
                        ResourceStrings.getString(R.string.Login_BlankIDPassword),
                        this
                    )
                }
                return
            }
        }
        handleApiTag(
            "LOGIN_AUTH_TAG",
        )
    }

    companion object {
        /** An intent opening the sign-in screen with [bundle]'s extras. */
        @JvmStatic
        fun createIntent(context: Context, bundle: Bundle?): Intent =
            Intent(context, LoginActivity::class.java).apply { if (bundle != null) putExtras(bundle) }

        /** Ends the session's screens and opens the sign-in screen afresh; nothing without an activity. */
        @JvmStatic
        fun restartLogin(activity: Activity?) {
            // With no activity, nothing is started or finished.
            if (activity == null) return
            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, so
            // both are set to clear the existing task. The null bundle means no extras, so
            // restoreRememberedUser will not auto-start touch login.
            activity.startActivity(
                createIntent(activity, null).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK),
            )
            activity.finish()
        }
    }
}
