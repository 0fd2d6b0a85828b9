package app.ui.rows

/** The current bill's row of scheduled payments. */
class ScheduledPaymentsItem(val payments: ArrayList<Any>)
