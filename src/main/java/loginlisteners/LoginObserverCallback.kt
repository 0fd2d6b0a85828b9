package loginlisteners

import android.os.Bundle
import app.callbacks.AppUtils
import app.callbacks.UiUtils
import app.callbacks.UserSession
import app.login.BillingConfig
import app.prefs.PreferenceHelper
import com.pelnelio.scm.module.login.view.LoginActivity
import dashboard.DashboardFragment

/**
 * The sign-in steps' results on the sign-in screen, by [kind]: 0 the login data (kept as the session, then
 * two-factor check or the account addresses), 1 the site status, 2 the account addresses (then on to the
 * dashboard), 3 the pre-login token id, 4 the supported languages.
 */
class LoginObserverCallback(private val activity: LoginActivity, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> onLogin(value as? BillingConfig ?: return)
            // The form stays usable whatever the status; a failed check is not shown (see BaseObserver 26).
            1 -> activity.hideLoader()
            2 -> {
                // The parser has stored the addresses; the default one is used until the user picks another.
                activity.hideLoader()
                activity.navigateAfterLogin()
            }
            3 -> if (value != null) PreferenceHelper.setPreference("com.pelnelio.scm.PRELOGIN_TOKENID", value.toString())
            4 -> activity.onLanguageRefresh()
        }
    }

    private fun onLogin(config: BillingConfig) {
        val userId = activity.userName.trim()
        if (config.userId.isNullOrEmpty()) config.userId = userId
        UserSession.loginResponse = config
        // As the first sign-in step's handler does: a key for the payment requests, generated once.
        if ((PreferenceHelper.getSecurePreference("ENC_KEY", "") as String).isEmpty()) PreferenceHelper.setSecurePreference("ENC_KEY", AppUtils.generateRandomId())
        PreferenceHelper.setPreference("loginid", userId)
        // Kept (in the secure store) for touch login, which signs in with it again.
        PreferenceHelper.setPreference("password", activity.password.trim())
        PreferenceHelper.setPreference("isrememberme", activity.binding.content.login.cbRememberMe.isChecked)
        // A remembered user is offered touch login once on the dashboard (DashboardFragment).
        if (activity.binding.content.login.cbRememberMe.isChecked) DashboardFragment.biometricPromptPending = true
        activity.logLoginEvent("Click_Login_Success", "LOG_00_01_02")
        if (config.tfaEnabled) {
            UiUtils.openModule(activity, "MULTI_FACTOR_AUTH", Bundle().apply { putString("EXTRA_USERNAME", userId) })
        } else {
            activity.handleApiTag("GET_ACCOUNT_ADDRESS_TAG")
        }
    }
}
