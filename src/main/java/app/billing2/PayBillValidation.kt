package app.billing2

import app.ui.inputfield.InputFieldController
import password.validation.ValidationManager

/** Checks [field]'s rules on the pay bill screen; when they pass, the payment goes on (BillActionHandler kind 4). */
fun PayBillStepOneFragment.validate(field: InputFieldController) {
    ValidationManager(requireContext()).apply {
        listener = BillActionHandler(this@validate, 4)
        setValidationArray(field.validator)
    }
}
