package app.registration

import android.os.Bundle
import app.otp.OtpVerificationFragment
import app.passcode.PassCodeDialog

/**
 * The registration step that sends a one-time code ([requestType] for the user [mainAttrs]) on
 * the chosen channel and checks it; resends are limited across instances by [resendCount].
 */
class RegisterOtpFragment : OtpVerificationFragment() {

    /** What the code is requested for. */
    var requestType: String = ""
    /** Whether this is the sign-up flow (sent as the registration flag). */
    var isRegistration: Boolean = true
    /** Restarts the dialog's resend countdown once a new code was sent. */
    var resendCallback: PassCodeDialog.ResendCallback? = null
    /** The channel the code goes to: "1" mobile, "2" email. */
    var selectedChannel: String = CHANNEL_MOBILE

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        requestType = arguments?.getString(KEY_REQUEST_TYPE).orEmpty()
        isRegistration = arguments?.getBoolean(KEY_IS_REGISTRATION, true) ?: true
        arguments?.getString(KEY_CHANNEL)?.let { selectedChannel = it }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.otpSent.observe(this) {
            hideLoader()
            resendCallback?.onCodeResent()
        }
    }

    @JvmName("currentChannel")
    fun getSelectedChannel(): String = selectedChannel

    /** Records a registration analytics event. */
    fun trackEvent(pageName: String, actionType: String, eventId: String, detail: String) {
        trackUserBehavior(pageName, pageName, actionType, eventId, detail)
    }

    companion object {
        const val KEY_REQUEST_TYPE = "com.pelnelio.scm.OTP_REQUEST_TYPE"
        const val KEY_IS_REGISTRATION = "com.pelnelio.scm.IS_REGISTRATION"
        const val KEY_CHANNEL = "com.pelnelio.scm.OTP_CHANNEL"
        const val CHANNEL_MOBILE = "1"
        const val CHANNEL_EMAIL = "2"

        /** Codes resent so far (shared by every instance of the screen). */
        @JvmStatic
        var resendCount: Int = 0
    }
}
