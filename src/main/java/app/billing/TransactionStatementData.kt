package app.billing

/** One row of the prepaid transaction statement. */
class TransactionStatementData
