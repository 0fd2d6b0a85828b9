/*
 * Observes DirectDebitFragment data by kind. Kind 0 receives the debit list, dismisses the
 * progress dialog, replaces the fragment's items and opens the second direct-debit step with the
 * form values. Any other kind shows the error message of an ApiError.
 */
package app.billing2

import app.callbacks.AppUtils2
import androidx.lifecycle.Observer
import app.network.ApiError
import app.billing.DebitItem
import app.billing5.DialogHelper
import app.callbacks.reformatDate
import app.callbacks.ProgressDialogHolder

internal class PaymentStateObserver(
    val owner: DirectDebitFragment,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val directDebitFragment = owner
        when (kind) {
            0 -> {
                val list = value as ArrayList<DebitItem>
                AppUtils2.dismissProgressDialog()
                val items = directDebitFragment.items
                items.clear()
                items.addAll(list)

                // Converts the birth date from the fragment's dateFormat to MM/dd/yyyy. A missing
                // field gives an empty string.
                var dateOfBirth = reformatDate(
                    directDebitFragment.dobField?.getMaskedValue() ?: "",
                    directDebitFragment.dateFormat,
                    "MM/dd/yyyy",
                    false
                )
                val binding = directDebitFragment.binding
                // A checked business button gives type 2, anything else type 1. Type 1 blanks the
                // ABN and type 2 blanks the birth date, so only the identifier for that type is
                // passed on.
                val paymentType = if (binding.rbBusiness.isChecked()) 2 else 1
                // These three fields are forced with !!, so each must exist or this throws
                // NullPointerException.
                var abn = directDebitFragment.abnField?.getMaskedValue()!!
                val customerNumber = directDebitFragment.customerNumberField?.getMaskedValue()!!
                val postCode = directDebitFragment.postCodeField?.getMaskedValue()!!
                when (paymentType) {
                    1 -> abn = ""
                    2 -> dateOfBirth = ""
                }
                // An empty result opens nothing; the fragment's items are still cleared.
                if (items.isNotEmpty()) {
                    directDebitFragment.getCommListener()?.showModule(
                        AutoPayFragment.buildArguments(
                            customerNumber,
                            postCode,
                            paymentType.toString(),
                            dateOfBirth,
                            abn
                        ),
                        "DIRECT_DEBIT_STEP_2"
                    )
                }
            }

            else -> {
                val str = (value as ApiError).errorMessage
                AppUtils2.dismissProgressDialog()
                DialogHelper.showDialog(
                    str,
                    directDebitFragment.requireActivity()
                )
            }
        }
    }
}
