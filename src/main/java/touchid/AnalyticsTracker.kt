package touchid

import localization.ResourceStrings
import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.callbacks.AppUtils
import com.pelnelio.intellismart.dgvcl.R
import prompt.AddressItem
import touchcallbacks.TouchLoginCallback
import java.util.concurrent.Executor

/**
 * Touch login on the sign-in screen: holds the system prompt ([prompt]) built from [hostActivity], [executor]
 * and [authCallback], and the touch button [touchView], which is hidden when there is no prompt.
 */
class AnalyticsTracker(
    val hostActivity: FragmentActivity,
    val touchView: View,
    val authCallback: TouchLoginCallback
) {
    /** Runs the prompt's callbacks on the main thread. */
    val executor: Executor = ContextCompat.getMainExecutor(hostActivity)

    var prompt: AddressItem? = null

    /** Shows the touch button only where there is a prompt. */
    fun setup() {
        if (prompt == null) touchView.visibility = View.GONE
    }

    /** Asks for the finger; does nothing where touch login is off. */
    fun authenticate() {
        if (!touchView.isEnabled) return
        prompt?.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(ResourceStrings.getString(R.string.ML_Touch_Login))
                .setNegativeButtonText(hostActivity.getString(android.R.string.cancel))
                .build()
        )
    }
}
