/*
 * Reacts to the change-password dialog for BillingFragment2: cancel does nothing, while a
 * successful change closes the dialog, sets the TOUCHENABBLED preference to false and returns to
 * login.
 */
package app.ui.clicks

import app.callbacks.UiUtils
import app.password.ChangePasswordFragment
import app.password.Callback as PasswordCallback
import app.prefs.PreferenceHelper

class PasswordChangeCallback(private val fragment: BillingFragment2) : PasswordCallback {

    override fun onCancel() {
    }

    override fun onPasswordChanged(
        newPassword: String,
        changePasswordFragment: ChangePasswordFragment
    ) {
        changePasswordFragment.closeDialog()
        PreferenceHelper.setPreference("TOUCHENABBLED", false)
        UiUtils.navigateToLogin(fragment.requireContext(), null)
    }
}
