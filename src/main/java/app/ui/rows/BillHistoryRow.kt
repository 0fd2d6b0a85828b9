package app.ui.rows

import app.billing.Transaction

/** One bill in the billing history list. */
class BillHistoryRow {
    var data: Transaction? = null
}
