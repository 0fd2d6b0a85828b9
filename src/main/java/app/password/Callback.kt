package app.password

/** Told of the change-password dialog's outcome: the new password was accepted, or the dialog was cancelled. */
interface Callback {
    fun onPasswordChanged(newPassword: String, changePasswordFragment: ChangePasswordFragment)
    fun onCancel()
}
