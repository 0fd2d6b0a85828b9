package app.profile3

import android.view.View

/**
 * The phone dialog's buttons, by [kind]: 1 Continue and 4 Retry send the number; 0 back, 2 Cancel and 3 the
 * OK of the result message close the dialog.
 */
class PhoneActionListener(private val fragment: PhoneNumberDialogFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            1, 4 -> fragment.savePhoneNumber()
            else -> fragment.closeDialog()
        }
    }
}
