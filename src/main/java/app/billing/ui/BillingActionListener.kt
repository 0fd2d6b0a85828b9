package app.billing.ui

/**
 * Receives the actions of a bill card (dashboard bill card, utility bill dashboard): pay, view bill, auto pay, options.
 * The card's buttons call the "...Clicked" members, which go to the card's actions.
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

    /** "Pay now" on the bill card ([amount] when given): make a payment. */
    fun onAccountDetailPayNowClicked(amount: String?) = onMakePaymentClick()

    /** "Enroll in auto pay", with the module the button names: the card's secondary action. */
    fun onEnrollAutoPayClicked(moduleId: String) = onSecondaryActionClick()

    /** "View bill", with the module the link names. */
    fun onViewBillClicked(moduleId: String) = onViewBillClick()

    /** A bill notification row was tapped (e.g. the card expiring): the card's options. */
    fun onNotificationClicked() = onOptionsClick()
}
