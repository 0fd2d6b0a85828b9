package touchcallbacks

import androidx.biometric.BiometricPrompt
import app.prefs.PreferenceHelper
import com.pelnelio.scm.module.login.view.LoginActivity

/**
 * The outcome of the touch-login prompt on the sign-in screen ([kind] 1): a recognised finger signs the
 * remembered user in; a failed or cancelled prompt leaves the form as it is.
 */
class TouchLoginCallback(private val activity: LoginActivity, private val kind: Int) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        if (kind != 1) return
        activity.logLoginEvent("Click_TouchLogin_Success", "LOG_00_01_03")
        val userId = PreferenceHelper.getSecurePreference("loginid", "") as String
        val password = PreferenceHelper.getSecurePreference("password", "") as String
        activity.useServiceEndpoint = false
        activity.validateCredentials(userId, password)
    }
}
