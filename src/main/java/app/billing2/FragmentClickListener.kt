/*
 * Handles clicks for DirectDebitFragment, with the constructor's action code choosing the
 * behaviour. Code 0 validates the form, code 1 opens a date-of-birth picker, and any other code
 * shows a tooltip dialog. Each branch reads fields from the fragment, so those fields must be set
 * up before a click arrives.
 */
package app.billing2

import android.view.View
import com.pelnelio.scm.application.widget.SCMRadioButton
import password.validation.ListItem
import password.validation.ValidationManager
import java.util.ArrayList
import java.util.Date
import app.callbacks.AppUtils
import app.callbacks.DateSelectionListener
import app.callbacks.showDatePickerWithDefaults
import app.billing5.DialogHelper
import app.callbacks.StringUtils

class FragmentClickListener(val fragment: DirectDebitFragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val errorFields = ArrayList<ListItem>()
                // The !! operators throw NullPointerException if a field has not been created yet.
                errorFields.add(fragment.customerNumberField!!.validator)
                errorFields.add(fragment.postCodeField!!.validator)
                // Either date of birth or ABN is validated, never both, following the radio
                // button.
                if ((fragment.binding.dobRadioButton as SCMRadioButton).isChecked) {
                    errorFields.add(fragment.dobField!!.validator)
                } else {
                    errorFields.add(fragment.abnField!!.validator)
                }
                // The listener is assigned inside apply before setValidations is called, so it is
                // in place when the validations are set.
                ValidationManager(fragment.requireContext()).apply {
                    listener = BillActionHandler(fragment, 2)
                    setValidations(errorFields)
                }
            }
            1 -> {
                view?.let { StringUtils.hideKeyboard(it) }
                // Uses the date already typed in the field when there is one, so the picker
                // reopens on it; otherwise it starts on today.
                val initialDate =
                    if (StringUtils.isNotEmpty(fragment.dobField?.getMaskedValue())) {
                        AppUtils.parseDate(fragment.dobField?.getMaskedValue() ?: "", fragment.dateFormat)
                    } else {
                        Date()
                    }
                showDatePickerWithDefaults(
                    fragment.childFragmentManager,
                    DateSelectionListener(
                        fragment,
                        1
                    ),
                    "Date of Birth",
                    null,
                    Date(),
                    initialDate
                )
            }
            else -> {
                DialogHelper.showDialog(
                    message = AppUtils.getLocalizedControlText("ML_Prelogin_Ebill_tooltip"),
                    context = fragment.requireActivity()
                )
            }
        }
    }
}
