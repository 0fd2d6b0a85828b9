/*
 * Handles taps on the EBillingFragment form, and data chooses the action: 0 opens a date-of-birth
 * picker, 1 shows a localized tooltip text, and any other value validates the form. Validation
 * results go to BillActionHandler with flag 3, while dates are read from the owner's dobField and
 * parsed with its dateFormat.
 */
package app.billing2

import android.view.View
import app.callbacks.AppUtils
import app.callbacks.DateSelectionListener
import app.callbacks.showDatePickerWithDefaults
import app.callbacks.ProgressDialogHolder
import app.callbacks.hideKeyboard
import app.callbacks.isNotNullOrEmpty
import password.validation.ListItem
import password.validation.ValidationManager
import java.util.ArrayList
import java.util.Date

class DirectDebitClickListener(
    private val owner: EBillingFragment,
    private val data: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (data) {
            0 -> {
                v?.hideKeyboard()
                showDatePickerWithDefaults(
                    owner.childFragmentManager,
                    DateSelectionListener(
                        owner, 2
                    ), "Date of Birth",
                    minValue = null,
                    maxValue = Date(),
                    currentValue = v!!.context.run {
                        // The picker starts on the date already typed in the field, parsed with
                        // owner.dateFormat, and an empty field starts it on today; maxValue is now
                        // and minValue is null, so only an upper bound is passed.
                        if (owner.dobField?.getMaskedValue().isNotNullOrEmpty()) {
                            AppUtils.parseDate(
                                owner.dobField?.getMaskedValue() ?: "",
                                owner.dateFormat
                            )
                        } else {
                            Date()
                        }
                    }
                )
            }

            1 -> {
                ProgressDialogHolder.showDialog(
                    AppUtils.getLocalizedControlText("ML_Prelogin_Ebill_tooltip"),
                    owner.requireActivity()
                )
            }

            else -> {
                val validationArray = ArrayList<ListItem>()
                validationArray.add(owner.customerNameField!!.validator)
                validationArray.add(owner.postCodeField!!.validator)
                // Name and postcode are always checked, and the radio choice adds exactly one of
                // date of birth or ABN, so the alternative that is not selected is never
                // validated.
                if (owner.binding.radioDateOfBirth.isChecked) {
                    validationArray.add(owner.dobField!!.validator)
                } else {
                    validationArray.add(owner.abnField!!.validator)
                }
                ValidationManager(owner.requireContext()).apply {
                    listener = BillActionHandler(
                        owner,
                        3
                    )
                    setValidations(validationArray)
                }
            }
        }
    }
}
