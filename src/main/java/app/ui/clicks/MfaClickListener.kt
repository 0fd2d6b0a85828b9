/*
 * Handles clicks on the verification screen: mode 0 submits through BillingFragment2, and any
 * other mode either finishes the activity when flowType is 6 or clears the stored password and
 * returns to login.
 */
package app.ui.clicks

import android.view.View
import app.callbacks.UiUtils
import app.prefs.PreferenceHelper

class MfaClickListener(private val f: BillingFragment2, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                f.onSubmitClicked()
            }

            else -> {
                if (f.flowType == 6) {
                    f.requireActivity().finish()
                } else {
                    PreferenceHelper.setSecurePreference("password", null)
                    UiUtils.navigateToLogin(f.requireActivity(), null)
                }
            }
        }
    }
}
