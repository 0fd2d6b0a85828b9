package app.outage.model

/** An address typed in by the user (not one of the account's service addresses). */
data class OtherAddress(
    var addressLine1: String = "",
    var addressLine2: String = ""
) {
    /** Both lines joined by ", " (empty lines left out). */
    override fun toString(): String = listOf(addressLine1, addressLine2).filter { it.isNotEmpty() }.joinToString(", ")
}
