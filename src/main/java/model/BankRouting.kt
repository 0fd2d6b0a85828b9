package model

/** The bank a routing number belongs to. */
data class BankRouting(
    var routingNumber: String = "",
    var bankName: String = ""
)
