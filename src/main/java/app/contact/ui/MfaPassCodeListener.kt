package app.contact.ui

/**
 * The second MFA step's listener: the screen hosting the step ([host]) and which screen that is
 * ([variant] 0 an MfaFragment, any other value an MfaVerificationFragment).
 */
interface MfaPassCodeListener {
    val host: Any
    val variant: Int
}
