/*
 * Callback for the first e-billing step. Kind 0 receives a result list, stores it in the owner's
 * items, reads the date of birth, ABN, customer name and postcode fields, and moves to
 * E_BILL_STEP_2 with customer args when the list is not empty; any other kind shows the ApiError
 * message. Both paths dismiss the progress dialog.
 */
package app.billing2

import app.callbacks.AppUtils2
import app.callbacks.reformatDate
import app.callbacks.ProgressDialogHolder
import app.network.ApiError
import com.pelnelio.scm.application.widget.SCMRadioButton

class PaymentActionLambda(
    private val owner: EBillingFragment,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val list = p0 as ArrayList<*>
                AppUtils2.dismissProgressDialog()
                val items = owner.items
                items.clear()
                items.addAll(list)
                val dobField = owner.dobField
                // A missing date field passes an empty string, which is reformatted from the
                // owner's dateFormat to MM/dd/yyyy.
                val formattedDob = reformatDate(
                    if (dobField != null) dobField.getMaskedValue() else "",
                    owner.dateFormat,
                    "MM/dd/yyyy",
                    false
                )
                val binding = owner.binding
                val option = if ((binding.rbAbn as SCMRadioButton).isChecked) {
                    2
                } else {
                    1
                }
                val abnField = owner.abnField
                // These three fields must be present: a null field gives null here, and the !!
                // throws NullPointerException.
                var abn: String = (if (abnField != null) abnField.getMaskedValue() else null)!!
                val customerNameField = owner.customerNameField
                val customerName: String = (if (customerNameField != null) customerNameField.getMaskedValue() else null)!!
                val postCodeField = owner.postCodeField
                val postCode: String = (if (postCodeField != null) postCodeField.getMaskedValue() else null)!!
                // Option 1 sends only the date of birth, option 2 only the ABN
                var dob = formattedDob
                // For example, with the ABN radio checked, option is 2, so dob is sent as an empty
                // string and the ABN is kept.
                if (option != 1) {
                    dob = if (option != 2) formattedDob else ""
                } else {
                    abn = ""
                }
                // An empty result still replaces items but does not navigate.
                if (items.size > 0) {
                    val navigator = owner.getCommListener()
                    if (navigator != null) {
                        navigator.showModule(
                            EBillingFragment2.LAYOUT_SPEC.buildCustomerArgs(
                                customerName, postCode,
                                option.toString(), dob, abn
                            ), "E_BILL_STEP_2"
                        )
                    }
                }
            }
            else -> {
                val error = p0 as ApiError
                AppUtils2.dismissProgressDialog()
                ProgressDialogHolder.showDialog(error.errorMessage, owner.requireActivity())
            }
        }
    }
}
