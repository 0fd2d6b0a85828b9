package app.billing2

import android.view.View

/**
 * A payment plan screen dialog's button, picked by [kind]: 3 is OK on the plan-cancelled message, which
 * leaves the screen (no plan is shown any more).
 */
class PaymentPlanDialogHandler(val owner: PaymentPlanFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            3 -> owner.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
