package model

/** The convenience fee answer for a payment: fee, amount limits and the message to show. */
data class ConvenienceFeeData(
    var message: String = "",
    var isCfee: String = "",
    var paymentAmount: String = "",
    var convenienceFee: String = "",
    var maxAmount: String = "",
    var minAmount: String = "",
    var isMaxAmount: Boolean = false
)
