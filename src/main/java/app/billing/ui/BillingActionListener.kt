package app.billing.ui

/** Receives the actions of a bill card (dashboard bill card, utility bill dashboard): pay, view bill, auto pay, options. */
interface BillingActionListener {
    /** "Make payment" on the dashboard bill card. */
    fun onMakePaymentClick() {}

    /** The card's secondary action. */
    fun onSecondaryActionClick() {}

    /** "View bill" on the dashboard bill card. */
    fun onViewBillClick() {}

    /** The card's options (overflow) menu. */
    fun onOptionsClick() {}

    /** "Pay now" on the bill card ([amount] when given). */
    fun onAccountDetailPayNowClicked(amount: String?) {}

    /** "Enroll in auto pay", with the module the button names. */
    fun onEnrollAutoPayClicked(moduleId: String) {}

    /** "View bill", with the module the link names. */
    fun onViewBillClicked(moduleId: String) {}

    /** A bill notification row was tapped. */
    fun onNotificationClicked() {}
}
