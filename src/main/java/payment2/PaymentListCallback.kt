package payment2

/** Told when the "add payment method" row of a payment-method list is tapped. */
interface PaymentListCallback {
    fun onAddPaymentMethod()
}
