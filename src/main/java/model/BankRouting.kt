package model

/** The bank a routing number belongs to. */
data class BankRouting(
    var routingNumber: String = "",
    var bankName: String = ""
) {
    /** The lookup's status code ("0" when the server sent a message instead of a bank). */
    var code: String? = null

    /** The server's message for the lookup. */
    var message: String? = null
}
