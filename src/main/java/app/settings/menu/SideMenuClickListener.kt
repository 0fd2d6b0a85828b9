/*
 * Handles side-menu clicks, with the behaviour fixed by the type given at construction. Type 0
 * asks the host fragment's module navigator to show the LEGAL module. Any other type shows a
 * logout confirmation dialog whose yes button runs LogoutConfirmListener with code 1. Both paths
 * reach the fragment through the LegalLinkListener passed in.
 */
package app.settings.menu

import android.view.View
import app.menu.LegalLinkListener
import app.menu.LogoutConfirmListener
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings
import app.callbacks.ProgressDialogHolder

class SideMenuClickListener(val onLegalListener: LegalLinkListener, val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {

        // Type 0 opens the legal screen; any other type asks to confirm logout
        when (type) {
            0 -> {
                // If getModuleNavigator returns null, the click does nothing.
                onLegalListener.fragment.getModuleNavigator()?.showModule(null, "LEGAL")
            }
            else -> {
                val fragment = onLegalListener.fragment
                val activity = fragment.activity
                // A fragment with no activity, such as a detached one, shows no dialog.
                if (activity != null) {
                    ProgressDialogHolder.showAlert(
                        ResourceStrings.getString(R.string.ML_SideMenu_Logout_Message),
                        activity,
                        ResourceStrings.getString(R.string.Common_Message),
                        positiveButtonText = ResourceStrings.getString(R.string.ML_EFFICIENCY_Yes),
                        positiveListener = LogoutConfirmListener(fragment, 1),
                        negativeButtonText = ResourceStrings.getString(R.string.ML_CustomerRegistration_rdb_Poolno)
                    )
                }
            }
        }
    }
}
