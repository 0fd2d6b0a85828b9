package app.payment.ui

import app.billing.model.PaymentMethod

/** Receives the actions taken on a saved payment-method row (delete, default, edit, card click) and expiry warnings. */
interface PaymentMethodListener {
    /** An action on [paymentMethod]: "PAYMENT_DELETE", "PAYMENT_DEFAULT", "PAYMENT_EDIT" or "PAYMENT_CARD_CLICK". */
    fun handlePaymentOption(paymentMethod: PaymentMethod, option: String) {}

    /** Shown for a card that has expired or expires soon. */
    fun showCardExpiryWarning(paymentMethod: PaymentMethod) {}

    /** Opens the detail form of module [moduleId] ("CARD" or "BANK") with [bundle] as its arguments. */
    fun showPaymentDetailFragment(bundle: android.os.Bundle?, moduleId: String) {}
}
