package app.billing

/** One row of the prepaid transaction statement. */
class TransactionStatementData {
    /** The date of the transaction, as the server writes it (the statement is sorted by it). */
    var transactionDate: String = ""
}
