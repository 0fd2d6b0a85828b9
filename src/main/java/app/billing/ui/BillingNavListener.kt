package app.billing.ui

/** Opens the billing screens from the current-bill quick actions. */
interface BillingNavListener {
    /** Pay the bill (in-app pay screen or the payment web page). */
    fun onMakePayment() {}

    /** Manage payment methods. */
    fun onPaymentMethods() {}

    /** Open the detailed bill (PDF). */
    fun onViewDetailedBill() {}

    /** Open the auto-pay settings. */
    fun onUpdateAutoPay() {}
}
