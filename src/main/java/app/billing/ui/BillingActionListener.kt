package app.billing.ui

/**
 * Receives the actions of a bill card (dashboard bill card, utility bill dashboard): pay, view bill, auto pay, options.
 */
interface BillingActionListener {
    /** "Make payment" on the dashboard bill card. */
    fun onMakePaymentClick() {}

    /** The card's secondary action. */
    fun onSecondaryActionClick() {}

    /** "View bill" on the dashboard bill card. */
    fun onViewBillClick() {}

    /** The card's options (overflow) menu. */
    fun onOptionsClick() {}
}
