package app.billing

/** One billing transaction (bill or payment) of the bill history, as AppHelper.parseTransaction reads it. */
class Transaction {
    var displayBillAmount: String = ""
    var billingDatabaseDate: String = ""
    var billingDate: String = ""
    var billAmount: String = ""
    var transactionAmountValue: String = ""
    var powerAmountValue: String = ""
    var transactionDatabaseDate: String = ""
    var transactionAmount: String = ""
    var transactionStatus: String = ""
    var billingDueDate: String = ""
    var channel: String = ""
    var paymentType: String = ""
    var transactionId: String = ""
}
