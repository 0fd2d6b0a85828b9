package errors

/** The action of an error dialog's button (LogoutCallback: sign out after the password error 110). */
fun interface ErrorActionCallback {
    fun onAction()
}
