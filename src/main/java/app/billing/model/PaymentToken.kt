package app.billing.model

/** An access token of the payment service, as its token answer gives it. */
class PaymentToken {
    var accessToken: String = ""
    var tokenType: String = ""
    /** Lifetime in seconds as sent (or a time stamp while unset). */
    var expiresIn: Long = 0L
    var transactionId: String = ""
}
