package app.registration

import android.os.Bundle
import app.auth.MultiFactorAuthDialog

/** The channel choice of the multi-factor dialog for [fragment]: [action] 0 sends a new code on that channel. */
class MultiFactorAuthCallback(private val fragment: RegisterOtpFragment, private val action: Int) : MultiFactorAuthDialog.Listener {

    override fun onChannelSelected(channel: String, args: Bundle) {
        if (action != 0) return
        fragment.selectedChannel = channel
        fragment.showLoader()
        val isResend = args.getBoolean("IS_RESEND", false)
        fragment.viewModel.getRepository().requestOtp(
            if (isResend) "RESEND_OTP_FOR_AUTHENTICATION" else "CREATE_OTP_FOR_AUTHENTICATION",
            fragment.mainAttrs, fragment.requestType,
            isResend = isResend, channel = channel,
            registrationFlag = if (fragment.isRegistration) "1" else "0"
        )
    }
}
