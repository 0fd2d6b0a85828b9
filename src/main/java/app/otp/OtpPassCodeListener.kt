package app.otp

import app.base.BaseFragment
import app.passcode.PassCodeListener
import app.registration.RegisterOtpFragment

/** The pass code dialog's listener for a one-time code screen: [type] 0 the verify screen, else registration. */
class OtpPassCodeListener(val fragment: BaseFragment, val type: Int) : PassCodeListener {

    override fun onPassCodeComplete(code: String) {
        val screen = if (type == 0) fragment as VerifyOtpFragment else fragment as RegisterOtpFragment
        screen.binding?.passCodeView?.setText(code)
        screen.verifyOtp()
    }
}
