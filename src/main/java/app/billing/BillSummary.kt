package app.billing

/** The unpaid-bill summary a payment plan starts from: the amount to pay and its label. */
class BillSummary {
    var amountToPay: String = ""
    var label: String = ""
}
