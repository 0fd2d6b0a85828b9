package quicklogin

import app.base.BaseFragment
import app.base.ToolbarConfig
import app.prefs.PreferenceHelper
import app.callbacks.UiUtils

/** The quick (biometric) sign-in screen; falls back to password sign-in when biometrics fail. */
class QuickLoginFragment : BaseFragment() {

    override fun getToolbarConfig(): ToolbarConfig? = null

    /** Turns biometric sign-in on or off (pref TOUCHENABBLED). */
    fun setBiometricEnabled(enabled: Boolean) {
        PreferenceHelper.setPreference("TOUCHENABBLED", enabled)
    }

    /** Leaves quick sign-in for the user id and password screen. */
    fun showPasswordLogin() {
        val activity = activity ?: return
        UiUtils.navigateToLogin(activity, arguments)
    }
}
