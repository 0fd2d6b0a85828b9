package app.ui.rows

/** One payment in the billing history list. */
class PaymentHistoryRow {
    var data: Any? = null
}
