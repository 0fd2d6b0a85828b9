/*
 * Action 0 validates the amount field, and BillActionHandler with code 4 gets the outcome. Any
 * other action performs the activity's back press.
 */
package app.billing2

import android.view.View
import password.validation.ValidationManager as FragmentValidationManager

class PaymentActionClickListener(
    private val owner: PayBillStepOneFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                FragmentValidationManager(owner.requireContext()).apply {
                    listener = BillActionHandler(owner, 4)
                    // amountEditor must be set before a click, because !! throws on null.
                    setValidationArray(*arrayOf(owner.amountEditor!!.validator))
                }
            }
            else -> owner.activity?.onBackPressed()
        }
    }
}
