package app.otp

/** Posted with a delay by the OTP screen: [action] 0 verifies the entered code. */
class DelayedOtpTask(private val fragment: OtpVerificationFragment, private val action: Int) : Runnable {
    override fun run() {
        if (action == 0 && fragment.isAdded) fragment.verifyOtp()
    }
}
