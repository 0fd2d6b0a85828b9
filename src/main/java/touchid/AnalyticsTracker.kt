package touchid

import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import prompt.AddressItem
import touchcallbacks.TouchLoginCallback
import java.util.concurrent.Executor

/**
 * Touch login on the sign-in screen: holds the system prompt ([prompt]) built from [hostActivity], [executor]
 * and [authCallback], and the touch button [touchView], which is hidden where the device has no such prompt.
 */
class AnalyticsTracker(
    val hostActivity: FragmentActivity,
    val touchView: View,
    val authCallback: TouchLoginCallback
) {
    /** Runs the prompt's callbacks on the main thread. */
    val executor: Executor = ContextCompat.getMainExecutor(hostActivity)

    var prompt: AddressItem? = null

    /** Shows the touch button only where the system prompt exists. */
    fun setup() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || prompt == null) touchView.visibility = View.GONE
    }

    /** Asks for the finger; does nothing where touch login is off or unavailable. */
    fun authenticate() {
        if (!touchView.isEnabled) return
        prompt?.authenticate()
    }
}
