package paymentlist

import app.billing.model.PaymentMethod

/** Told what the user does in a payment-method list: picks a method, removes one, or taps the empty state. */
interface PaymentMethodItemListener {
    /** The empty-list action was tapped. */
    fun onEmptyAction()

    /** [paymentMethod] was picked ([option]: the action taken on it). */
    fun onPaymentMethodChosen(paymentMethod: PaymentMethod, option: String)

    /** [paymentMethod] was removed from the list. */
    fun onPaymentMethodRemoved(paymentMethod: PaymentMethod)
}
