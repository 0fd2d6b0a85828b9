package app.billing

/** The result of a payment: its order / transaction ids, amount paid and the server's message. */
class PaymentInfo {
    var orderId: String = ""
    var transactionId: String = ""
    var paymentAmount: Double = 0.0

    /** [paymentAmount] under the name some callers use. */
    val amount: Double
        get() = paymentAmount
    var message: String = ""
}
