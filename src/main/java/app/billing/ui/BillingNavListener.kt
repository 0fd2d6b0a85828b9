package app.billing.ui

/** Opens the billing screens from the current-bill quick actions; the bill card's actions come here. */
interface BillingNavListener : BillingActionListener {
    /** Pay the bill (in-app pay screen or the payment web page). */
    fun onMakePayment() {}

    /** Manage payment methods. */
    fun onPaymentMethods() {}

    /** Open the detailed bill (PDF). */
    fun onViewDetailedBill() {}

    /** Open the auto-pay settings. */
    fun onUpdateAutoPay() {}

    override fun onMakePaymentClick() = onMakePayment()

    override fun onSecondaryActionClick() = onUpdateAutoPay()

    override fun onViewBillClick() = onViewDetailedBill()

    override fun onOptionsClick() = onPaymentMethods()
}
