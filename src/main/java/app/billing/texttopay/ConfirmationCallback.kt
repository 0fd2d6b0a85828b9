package app.billing.texttopay

import androidx.fragment.app.Fragment
import app.callbacks.UiUtils
import utils.DialogActionListener

/**
 * Told when a success message dialog closes; [kind] names the screen: 0 the text-to-pay enrolment
 * (its screen closes), 8 the registration (the sign-in screen opens).
 */
class ConfirmationCallback(private val owner: Fragment, private val kind: Int) : DialogActionListener {
    override fun finishActivity() {
        val activity = owner.activity ?: return
        when (kind) {
            8 -> {
                UiUtils.navigateToLogin(activity, null)
                activity.finish()
            }
            else -> activity.finish()
        }
    }
}
