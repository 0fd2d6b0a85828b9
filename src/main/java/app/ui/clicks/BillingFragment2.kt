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
import app.callbacks.UiUtils
import app.callbacks.UserSession
import app.config.MfaData
import app.login.BillingConfig
import if_.StatusResponse
import navigation.Navigator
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

    /** The module of a pre-login request (1 services, 2 contact us). */
    var moduleType: Int = 0

    var loginId: String = ""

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
            channel = args.getString(KEY_CHANNEL).orEmpty()
            if (args.containsKey(KEY_RECOVERY_TYPE)) {
                recoveryRequest = RecoveryRequest(args.getInt(KEY_RECOVERY_TYPE), args.getString(KEY_RECOVERY_VALUE))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_mfa_step_2, container, false)
        binding = Handler2(root, root.findViewById(R.id.passCodeView), root.findViewById(R.id.tvResend), root.findViewById(R.id.tvtimer))
        root.findViewById<View>(R.id.btnSubmit).setOnClickListener(MfaClickListener(this, 0))
        root.findViewById<View>(R.id.btnCancel).setOnClickListener(MfaClickListener(this, 1))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvResend.setOnClickListener { resendCode() }
        mfaAuthenticationViewModel.verifyResult.observe(viewLifecycleOwner) { onVerified(it) }
        mfaAuthenticationViewModel.resendResult.observe(viewLifecycleOwner) {
            if ((it as MfaData).status == 2) showFailed(true) else MfaResponseLambda(this, 2).invoke(it)
        }
        mfaAuthenticationViewModel.userSettingsResult.observe(viewLifecycleOwner) {
            AppUtils2.dismissProgressDialog()
            UiUtils.navigateToHome(requireActivity())
        }
        mfaAuthenticationViewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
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

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_2_Factor_Auth), showBackButton = true)

    /** Submit: verifies the entered code, or asks for one when the field is empty. */
    fun onSubmitClicked() {
        val code = (binding.passCodeView as PassCodeView).text.toString()
        if (code.isBlank()) {
            ProgressDialogHolder.showDialog(getResourceString(R.string.ML_Blank_Otp), requireActivity())
            return
        }
        dismissKeyboard()
        AppUtils2.showProgressDialog(requireActivity())
        mfaAuthenticationViewModel.verifyCode(code, loginId)
    }

    /**
     * A checked code: the sign-in data goes on to the user's session (MfaResponseLambda 4); a refusal shows the
     * server's message, or the failed screen once no attempts are left (Status 2).
     */
    private fun onVerified(result: Any?) {
        when (result) {
            is BillingConfig -> MfaResponseLambda(this, 4).invoke(result)
            is StatusResponse -> if (result.status == 2) showFailed(false) else {
                AppUtils2.dismissProgressDialog()
                (binding.passCodeView as PassCodeView).setText("")
                ProgressDialogHolder.showDialog(result.message, requireActivity())
            }
            else -> MfaResponseLambda(this, 0).invoke(result)
        }
    }

    /** No attempts left: the failed screen, for too many codes sent ([isResend]) or too many wrong ones. */
    fun showFailed(isResend: Boolean) {
        AppUtils2.dismissProgressDialog()
        val args = Bundle()
        args.putBoolean("IS_RESEND", isResend)
        (activity as? Navigator)?.showModule(args, "MULTI_AUTH_FAILED")
    }

    /** Asks for a new code and disables the resend link until the countdown ends. */
    fun resendCode() {
        binding.tvResend.isEnabled = false
        AppUtils2.showProgressDialog(requireActivity())
        mfaAuthenticationViewModel.requestCode(loginId, channel, true)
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
        const val KEY_CHANNEL = "CHANNEL"
        const val KEY_RECOVERY_TYPE = "RECOVERY_TYPE"
        const val KEY_RECOVERY_VALUE = "RECOVERY_VALUE"
        private const val RESEND_WAIT_MS = 120_000L
    }
}
