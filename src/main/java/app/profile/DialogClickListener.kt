/*
 * Handles a dialog button click by action code: action 0 clears the saved login id, password and
 * remember-me preference and then opens login, while any other code finishes the activity.
 */
package app.profile

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.callbacks.UiUtils
import app.prefs.PreferenceHelper

class DialogClickListener(val activity: FragmentActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                PreferenceHelper.setSecurePreference("loginid", null)
                PreferenceHelper.setSecurePreference("password", null)
                PreferenceHelper.setPreference("isrememberme", null)
                UiUtils.navigateToLogin(activity, null)
            }
            else -> {
                activity.finish()
            }
        }
    }
}
