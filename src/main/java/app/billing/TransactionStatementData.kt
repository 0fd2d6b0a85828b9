package app.billing

/** One transaction of the prepaid transaction statement: a [PaymentTransaction]. */
typealias TransactionStatementData = PaymentTransaction
