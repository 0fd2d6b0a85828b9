package loginlisteners

import app.callbacks.UiUtils
import app.prefs.PreferenceHelper
import dashboard.DashboardFragment
import app.password.Callback
import app.password.ChangePasswordFragment
import com.pelnelio.scm.module.login.view.LoginActivity

/**
 * The sign-in screen's callbacks: told when the password's eye icon is tapped, and of the forced password
 * change's outcome (changed: sign in again with the new password; cancelled: stay signed out).
 */
class ValueCallback(private val activity: LoginActivity) : callback.ValueCallback, Callback {

    /** The eye icon: the field itself shows or hides the text; the screen notes the action. */
    override fun onValue(shown: Boolean) {
        activity.logLoginEvent(if (shown) "Click_ShowPassword" else "Click_HidePassword", "LOG_00_01_04")
    }

    /** As after a password change in the profile: touch login is off (its kept password is stale) and offered again. */
    override fun onPasswordChanged(newPassword: String, changePasswordFragment: ChangePasswordFragment) {
        changePasswordFragment.closeDialog()
        activity.passwordValidator?.setText("")
        PreferenceHelper.setPreference("TOUCHENABBLED", false)
        DashboardFragment.biometricPromptPending = true
        UiUtils.navigateToLogin(activity, null)
    }

    override fun onCancel() {
        activity.passwordValidator?.setText("")
    }
}
