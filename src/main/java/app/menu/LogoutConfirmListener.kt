package app.menu

import android.view.View
import androidx.fragment.app.Fragment
import app.callbacks.AppUtils

/**
 * The logout confirm dialog's positive button: logs out as AppUtils.showLogoutDialog's does
 * (AppUtils.logout). [type] tells which dialog it
 * answers (1: the side menu's logout).
 */
class LogoutConfirmListener(private val fragment: Fragment, val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Nothing happens when the fragment is no longer attached.
        val activity = fragment.activity ?: return
        AppUtils.logout(activity, view ?: activity.window.decorView)
    }
}
