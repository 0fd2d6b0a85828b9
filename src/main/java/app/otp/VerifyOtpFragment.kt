package app.otp

/** The one-time code verification screen (the pass code listener's type 0). */
typealias VerifyOtpFragment = OtpVerificationFragment
