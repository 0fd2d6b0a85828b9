package app.paymentdata

/** A payment method the user can pick: its id, display name and method code. */
data class PaymentMethodOption(
    val methodId: String = "",
    val methodName: String = "",
    val methodCode: String = ""
)
