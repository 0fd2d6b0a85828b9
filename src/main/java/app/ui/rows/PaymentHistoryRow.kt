package app.ui.rows

import app.billing.Transaction

/** One payment in the billing history list. */
class PaymentHistoryRow {
    var data: Transaction? = null
}
