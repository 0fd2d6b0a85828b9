/*
 * For data 0, marks the selected payment method, if there is one, as confirmed, then submits the
 * details and moves to the next step in that order; any other value does nothing.
 */
package app.billing2

import android.view.View

class PaymentStepClickListener(
    private val owner: BillingDetailFragment,
    private val data: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (data) {
            0 -> {
                owner.viewModel.selectedPaymentMethod?.isConfirmed = true
                owner.submitDetails()
                owner.moveToNextStep()
            }

            else -> {
            }
        }
    }
}
