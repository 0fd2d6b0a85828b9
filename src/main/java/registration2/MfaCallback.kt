package registration2

/** Told when the user leaves the MFA-failed dialog through its try-again button. */
fun interface MfaCallback {
    fun onTryAgain()
}
