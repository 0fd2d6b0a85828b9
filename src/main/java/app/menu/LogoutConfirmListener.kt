package app.menu

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.callbacks.UserSession

/**
 * The logout confirm dialog's positive button: forgets the session and restarts the app at its
 * launcher (which leads to login), as AppUtils.showLogoutDialog does. [type] tells which dialog it
 * answers (1: the side menu's logout).
 */
class LogoutConfirmListener(private val fragment: Fragment, val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Nothing happens when the fragment is no longer attached.
        val activity = fragment.activity ?: return
        UserSession.clearSession()
        val launch = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(launch)
        }
        activity.finishAffinity()
    }
}
