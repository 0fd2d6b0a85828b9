/*
 * Shows a full-screen dialog where the user types the current password, a new one and its
 * confirmation, then sends a change request. onCreateView binds the layout into binding, and
 * onViewCreated wraps each field in an InputFieldController with its validators, sets up the
 * toolbar and buttons with PasswordClickListener, and observes the profile view model's password
 * and error LiveData. Submit hands the three fields' validators to a ValidationManager.
 * changePassword sends the request through the view model's repository and keeps the trimmed
 * passwords in fields for PasswordClickListener to reuse. binding must be set by onCreateView
 * before onViewCreated reads it.
 */
package app.password

import app.callbacks.setupPasswordStrengthView
import app.ui.inputfield.IcvConfigType
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.address.AddressStore
import network.request.BaseApiClient
import app.base.BaseDialogFragment
import app.base.ToolbarConfig
import buttonbar.ButtonBarBinding
import app.ui.search.LiveDataObserver
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.CallbackHandler
import app.callbacks.StringUtils
import app.billing5.AppHelper
import app.ui.inputfield.InputFieldController
import app.validation.InputValidator
import localization.ResourceStrings
import lookup.StringLookup
import app.observer.ResponseObserver
import params.ParamHelper
import app.profile2.ProfileViewModel
import validators.MessageValidator
import textops.TextOps
import viewbinding.Handler2
import androidx.lifecycle.ViewModelProvider
import views.ViewFinder

class ChangePasswordFragment : BaseDialogFragment() {

    /**
     * Set only in onCreateView; onViewCreated and the listeners reach every view through it, so it
     * must exist before onViewCreated runs.
     */
    lateinit var binding: Handler2
    /**
     * The three controllers are assigned in onViewCreated only when a context is attached, and
     * PasswordClickListener's Submit reads their validators with !!.
     */
    var currentPasswordValidator: InputFieldController? = null
    var newPasswordValidator: InputFieldController? = null
    var confirmPasswordValidator: InputFieldController? = null
    lateinit var myProfileViewModel: ProfileViewModel
    /**
     * Receives onCancel from the cancel button and onPasswordChanged from PasswordClickListener's
     * fallback action; when it is null, both calls are skipped.
     */
    var callback: Callback? = null
    /**
     * These hold the trimmed passwords from the last changePassword call, so PasswordClickListener
     * can resend them or report the new one.
     */
    var currentPassword: String = ""
    var newPassword: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTheme(R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.change_password_dialog, null, false)
        // id is reassigned before each lookup, so when a view is missing the exception at the end
        // names that lookup's ID; for example, a missing eltNewPassword leaves id as
        // R.id.eltNewPassword.
        var id = R.id.bottomCTA
        val bottomCTA = ViewFinder.findChildViewById<View>(rootView, id)
        if (bottomCTA != null) {
            val buttonBarView = ButtonBarBinding.bind(bottomCTA)
            // The layout root must be a CoordinatorLayout, or this cast throws ClassCastException.
            val outerContainer = rootView as CoordinatorLayout
            id = R.id.eltConfirmPassword
            val eltConfirmPassword = ViewFinder.findChildViewById<View>(rootView, id) as ExSCMEditText?
            if (eltConfirmPassword != null) {
                id = R.id.eltCurrentPassword
                val eltCurrentPassword = ViewFinder.findChildViewById<View>(rootView, id) as ExSCMEditText?
                if (eltCurrentPassword != null) {
                    id = R.id.eltNewPassword
                    val eltNewPassword = ViewFinder.findChildViewById<View>(rootView, id) as ExSCMEditText?
                    if (eltNewPassword != null) {
                        id = R.id.hintContainer
                        val hintLayout = ViewFinder.findChildViewById<View>(rootView, id) as LinearLayout?
                        if (hintLayout != null) {
                            binding = Handler2(outerContainer, buttonBarView, outerContainer, eltConfirmPassword, eltCurrentPassword, eltNewPassword, hintLayout, 13)
                            return binding.getRoot()
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, since every successful path returns earlier.
        throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(id)))
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            // -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen.
            dialog.getWindow()?.setLayout(-1, -1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // ViewModelProvider(this) scopes the view model to this fragment, and the observers use
        // the view lifecycle owner so they stop when the view is destroyed.
        myProfileViewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        myProfileViewModel.passwordLiveData.observe(getViewLifecycleOwner(), LiveDataObserver(CallbackHandler(this, 5), 4))
        myProfileViewModel.errorLiveData.observe(getViewLifecycleOwner(), ResponseObserver(this, 15))
        
        val toolbarConfig = ToolbarConfig()
        val globalAccess = GlobalAccess.instance
        toolbarConfig.setLeftIcon(StringLookup.getCheckedString(R.string.scm_arrow_left, "GlobalAccess.getGlobalAp\u2026(R.string.scm_arrow_left)"), PasswordClickListener(this, 0), 1, ResourceStrings.getString(R.string.go_back))
        
        val stringSet = ResourceStrings.stringSet
        toolbarConfig.setMainTitle(2, ResourceStrings.getString(R.string.ML_CHANGEPASSWORD_Header_ChangePassword))
        toolbarConfig.setSubTitle(ResourceStrings.getString(R.string.ML_CHANGEPASSWORD_Header_ChangePassword))
        
        val context = getContext()
        // The toolbar configuration is applied only when the host context is an Activity.
        if (context is Activity) {
            AppHelper.applyToolbarConfigToView(context, toolbarConfig, view)
        }

        val safeContext = getContext()
        // With no context, none of the three controllers is created and their fields stay null.
        if (safeContext != null) {
            val currentField = InputFieldController(safeContext, binding.eltCurrentPassword as ExSCMEditText)
            currentField.configureInputType(5, 1)
            currentField.setHint(ResourceStrings.getString(R.string.ML_CHANGEPWDPOPUP_EXPWD))
            currentField.addValidations(*arrayOf<InputValidator>(MessageValidator(4, ResourceStrings.getString(R.string.ML_CHANGEPWDPOPUP_EXPWD))))
            currentPasswordValidator = currentField
            
            val newField = InputFieldController(safeContext, binding.eltNewPassword as ExSCMEditText)
            newField.configureInputType(5, 1)
            newField.setHint(ResourceStrings.getString(R.string.ML_CHANGEPWDPOPUP_NEWPWD))
            newField.masked = true
            newField.applyIcvConfig(IcvConfigType.CHANGE_PASSWORD_PAGE_NEW_PASSWORD_FIELD)
            // The new and confirm fields both use CopyPasteCallback, told apart by the last
            // argument, 0 here and 1 below, each with its own mismatch message.
            newField.addValidations(*arrayOf<InputValidator>(CopyPasteCallback(this, ResourceStrings.getString(R.string.ML_LoginSupport_lbl_CurrentNewNotMatch), 0)))
            newField.setInfoIcon(PasswordClickListener(this, 1))
            newPasswordValidator = newField
            
            StringUtils.configureView(binding.hintContainer as LinearLayout)
            
            val confirmField = InputFieldController(safeContext, binding.eltConfirmPassword as ExSCMEditText)
            confirmField.configureInputType(5, 1)
            confirmField.setHint(ResourceStrings.getString(R.string.ML_PasswordReset_Lbl_VerifyNewPass))
            confirmField.applyIcvConfig(IcvConfigType.CHANGE_PASSWORD_PAGE_CONFIRM_PASSWORD_FIELD)
            confirmField.addValidations(*arrayOf<InputValidator>(CopyPasteCallback(this, ResourceStrings.getString(R.string.ML_LoginSupport_lbl_PwdDoNotMatch), 1)))
            confirmPasswordValidator = confirmField
        }

        ((binding.bottomCTA as ButtonBarBinding).submitButton as SCMButton).setText(ResourceStrings.getString(R.string.ML_OTP_Btn_Submit))
        // This must run after the block above, because it reads newPasswordValidator, which stays
        // null until that block assigns it.
        AppUtils.setupPasswordStrengthView(newPasswordValidator, binding.hintContainer as LinearLayout, false)
        ((binding.bottomCTA as ButtonBarBinding).submitButton as SCMButton).setOnClickListener(PasswordClickListener(this, 2))
        ((binding.bottomCTA as ButtonBarBinding).cancelButton as SCMButton).setOnClickListener(PasswordClickListener(this, 3))
    }

    fun changePassword(newPwd: String, currentPwd: String) {
        showProgress()
        // The trimmed copies are stored in fields for later use by PasswordClickListener.
        newPassword = TextOps.trim(newPwd).toString()
        currentPassword = TextOps.trim(currentPwd).toString()
        
        // Without a default address, no request is sent and the progress is hidden again.
        val address = AddressStore.getDefaultServiceAddress() ?: return hideProgress()
        val userId = address.getUserId()
        
        val repo = myProfileViewModel.repository
        // The request map carries the language code, the new and old passwords, the user id and an
        // account number.
        val params = HashMap<String, Any?>()
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        params["newpassword"] = newPwd
        // Adds "oldpassword" and "UserID" and returns the address whose account number is sent
        val accountAddress = ParamHelper.putPairs(params, "oldpassword", currentPwd, "UserID", userId)
        // The safe call passes null to nullToEmpty when putPairs returns no address.
        params["AccountNumber"] = StringUtils.nullToEmpty(accountAddress?.getAccountNumber())
        
        // The request is sent with the view model's repository as its first argument and is tagged
        // SET_PASSWORD_TAG.
        BaseApiClient.requestWithOptions(repo, "https://portal.example/API/UserLogin/ChangeUsersPassword", "SET_PASSWORD_TAG", params, null, null, false, null, false, null, false, 4088)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
