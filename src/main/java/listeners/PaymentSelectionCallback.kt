package listeners

import app.billing.model.PaymentMethod

/** Host of the payment-method screens: told which method or method type the user picked. */
interface PaymentSelectionCallback {
    /** [paymentMethod] was chosen (or added) and is returned to the caller. */
    fun onPaymentMethodSelected(paymentMethod: PaymentMethod)

    /** A new method of [paymentMethodType] ("CARD", "BANK", "PAYPAL", ...) is to be added. */
    fun onPaymentMethodTypeSelected(paymentMethodType: String) {}
}
