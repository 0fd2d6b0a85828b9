package app.ui.clicks

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.bindings.Handler2
import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils
import app.callbacks.UserSession
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.passcodeview.PassCodeView

/**
 * The multi-factor sign-in screen: the user enters the code sent to them, can resend it after the
 * countdown, and on success the result goes back to the opening activity ([flowType] says which flow).
 */
class BillingFragment2 : BaseFragment() {

    /** What a username / password recovery asked for: [type] 1 is by user information, else by email. */
    data class RecoveryRequest(val type: Int, val value: String?)

    lateinit var binding: Handler2

    val mfaAuthenticationViewModel: MfaAuthenticationViewModel by lazy {
        ViewModelProvider(this)[MfaAuthenticationViewModel::class.java]
    }

    /** The flow that opened the screen (1 sign-in, 2 a pre-login request, 6 close only). */
    var flowType: Int = 0

    /** The same as [flowType], under the name the dialog actions read. */
    val state: Int get() = flowType

    /** The module of a pre-login request (1 services, 2 contact us). */
    var moduleType: Int = 0

    var loginId: String = ""

    /** The reference of the code last sent, needed to verify it. */
    var referenceId: String = ""

    /** The channel the code goes to ("1" mobile, "2" email). */
    var channel: String = ""

    var recoveryRequest: RecoveryRequest? = null

    /** Only the first resend of the screen is tracked. */
    var shouldTrackResend: Boolean = true

    /** The running resend countdown, or null. */
    var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            flowType = args.getInt(KEY_FLOW_TYPE)
            moduleType = args.getInt(KEY_MODULE_TYPE)
            loginId = args.getString(KEY_LOGIN_ID).orEmpty()
            referenceId = args.getString(KEY_REFERENCE_ID).orEmpty()
            channel = args.getString(KEY_CHANNEL).orEmpty()
            if (args.containsKey(KEY_RECOVERY_TYPE)) {
                recoveryRequest = RecoveryRequest(args.getInt(KEY_RECOVERY_TYPE), args.getString(KEY_RECOVERY_VALUE))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Handler2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvResend.setOnClickListener { resendCode() }
        mfaAuthenticationViewModel.verifyResult.e(viewLifecycleOwner) { MfaResponseLambda(this, 0).invoke(it) }
        mfaAuthenticationViewModel.resendResult.e(viewLifecycleOwner) { MfaResponseLambda(this, 2).invoke(it) }
        mfaAuthenticationViewModel.errorLiveData.e(viewLifecycleOwner) { error ->
            AppUtils2.dismissProgressDialog()
            showError(error)
        }
        startResendTimer()
    }

    override fun onDestroyView() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    override fun getToolbarConfig(): ToolbarConfig? = null

    /** Submit: verifies the entered code, or asks for one when the field is empty. */
    fun onSubmitClicked() {
        val code = (binding.passCodeView as PassCodeView).text.toString()
        if (code.isBlank()) {
            ProgressDialogHolder.dialogHelper.showDialog(getResourceString(R.string.ML_Blank_Otp), requireActivity())
            return
        }
        dismissKeyboard()
        AppUtils2.showProgressDialog(requireActivity())
        mfaAuthenticationViewModel.verifyCode(code, referenceId, loginId)
    }

    /** Asks for a new code and disables the resend link until the countdown ends. */
    fun resendCode() {
        binding.tvResend.isEnabled = false
        AppUtils2.showProgressDialog(requireActivity())
        mfaAuthenticationViewModel.requestCode(loginId, flowType.toString(), channel, true)
    }

    /** Starts (again) the countdown after which the code can be resent. */
    fun startResendTimer() {
        countDownTimer?.cancel()
        binding.tvResend.isEnabled = false
        StringUtils.show(binding.tvtimer)
        countDownTimer = ResendCountDownTimer(binding, this, RESEND_WAIT_MS).also { it.start() }
    }

    /** Shows the code entry step (after the user's details were accepted). */
    fun showVerificationStep() {
        StringUtils.show(binding.root)
        (binding.passCodeView as PassCodeView).setText("")
        startResendTimer()
    }

    /** Retries the request whose failure [operation] names (the error dialog's retry button). */
    fun onApiResult(operation: String?) {
        when (operation) {
            "VERIFY_OTP_FOR_AUTHENTICATION" -> onSubmitClicked()
            "CREATE_OTP_FOR_AUTHENTICATION", "RESEND_OTP_FOR_AUTHENTICATION" -> resendCode()
            "GET_ACCOUNT_ADDRESS_TAG" -> mfaAuthenticationViewModel.fetchUserSettings(UserSession.getUserId())
        }
    }

    companion object {
        const val KEY_FLOW_TYPE = "FLOW_TYPE"
        const val KEY_MODULE_TYPE = "MODULE_TYPE"
        const val KEY_LOGIN_ID = "LOGIN_ID"
        const val KEY_REFERENCE_ID = "REFERENCE_ID"
        const val KEY_CHANNEL = "CHANNEL"
        const val KEY_RECOVERY_TYPE = "RECOVERY_TYPE"
        const val KEY_RECOVERY_VALUE = "RECOVERY_VALUE"
        private const val RESEND_WAIT_MS = 120_000L
    }
}
