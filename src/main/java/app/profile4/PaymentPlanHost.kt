package app.profile4

import android.view.View
import app.payment.PaymentNavigator

/** The OK button of the message shown over a payment flow: steps the flow back ([kind] is the caller's tag). */
class PaymentPlanHost(private val owner: PaymentNavigator, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.onBack()
    }
}
