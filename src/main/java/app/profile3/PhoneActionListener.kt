package app.profile3

import android.view.View
import password.validation.DataCallback
import password.validation.ValidationManager

/**
 * The phone dialog's buttons, by [kind]: 1 Continue checks the number (its rules: length, digits) and sends it when
 * it passes, 4 Retry sends it again; 0 back, 2 Cancel and 3 the OK of the result message close the dialog.
 */
class PhoneActionListener(private val fragment: PhoneNumberDialogFragment, private val kind: Int) : View.OnClickListener, DataCallback {

    override fun onClick(v: View?) {
        when (kind) {
            1 -> ValidationManager(fragment.requireContext()).apply { listener = this@PhoneActionListener }
                .setValidationArray(fragment.phoneValidator!!.validator)
            4 -> fragment.savePhoneNumber()
            else -> fragment.closeDialog()
        }
    }

    override fun onValidationSuccess(values: ArrayList<String>) = fragment.savePhoneNumber()
}
