package app.ui.rows

import app.billing.PaymentTransaction

/** One prepaid transaction in the history list. */
class PaymentTransactionRow {
    var transaction: PaymentTransaction? = null
}
