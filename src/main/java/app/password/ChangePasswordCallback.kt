package app.password

/**
 * A change-password dialog's [Callback] under the names the profile screen implements: the new password is
 * submitted ([onPasswordSubmit]) or the process cancelled ([onCancelProcess]).
 */
interface ChangePasswordCallback : Callback {
    fun onPasswordSubmit(newPassword: String, changePasswordFragment: ChangePasswordFragment)
    fun onCancelProcess()

    override fun onPasswordChanged(newPassword: String, changePasswordFragment: ChangePasswordFragment) =
        onPasswordSubmit(newPassword, changePasswordFragment)

    override fun onCancel() = onCancelProcess()
}
