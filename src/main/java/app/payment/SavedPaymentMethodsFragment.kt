package app.payment

import android.os.Bundle
import android.view.View
import app.helpers.PaymentArgs

/** The saved payment methods of the account for payment flow [paymentFlow]: the payment method list kept with its flow; an error retry is ClickDispatcher action 23. */
class SavedPaymentMethodsFragment : PaymentMethodListFragment() {

    /** The payment flow the list is shown for (see PaymentArgs). */
    var paymentFlow: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        paymentFlow = PaymentArgs.getPaymentFlow(arguments)
        super.onViewCreated(view, savedInstanceState)
    }

    /** Requests the account's payment methods for [flow] (tag GET_PAYMENT_METHOD_TAG). */
    fun loadPaymentMethods(flow: Int) {
        paymentFlow = flow
        loadPaymentMethods()
    }
}
