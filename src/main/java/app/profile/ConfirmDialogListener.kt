package app.profile

import android.view.View

/** Buttons of the make-default dialog of the service accounts screen [fragment]: [kind] 2 confirms, 3 cancels. */
class ConfirmDialogListener(val fragment: ServiceAccountsFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            2 -> fragment.makeDefault()
            3 -> fragment.selectedAddress = null
        }
    }
}
