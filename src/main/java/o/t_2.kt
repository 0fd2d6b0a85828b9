package o

/**
 * The result of a successful biometric sign-in (androidx.biometric's BiometricPrompt.AuthenticationResult under
 * its obfuscated name; the library is not on the class path here), as AppUtils.onEvent receives it.
 */
class t_2
