package n3

/** Library glue interface (obfuscated package): told when the passcode changes. */
interface PasscodeCallback {
    fun onPasscodeChanged(passcode: String)
}
