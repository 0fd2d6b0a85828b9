package cards

/** Payment-card brands: each with its card-number prefix rule and its input mask ("#" is a digit). */
enum class CardType(private val prefix: Regex, private val pattern: String) {
    VISA(Regex("^4"), "#### #### #### ####"),
    MASTERCARD(Regex("^(5[1-5]|2(2[2-9]|[3-6]\\d|7[01]|720))"), "#### #### #### #### ###"),
    AMERICANEXPRESS(Regex("^3[47]"), "#### ###### #####"),
    DISCOVER(Regex("^(6011|65|64[4-9]|622)"), "#### #### #### #### ###"),
    JCB(Regex("^35(2[89]|[3-8]\\d)"), "#### #### #### #### ###"),
    UNIONPAY(Regex("^62"), "#### #### #### #### ###");

    /** The card-number input mask of this brand. */
    fun getPattern(): String = pattern

    companion object {
        /** The brand a (partly) typed card number belongs to, or null when no prefix rule matches yet. */
        @JvmStatic
        fun fromNumber(cardNumber: String?): CardType? {
            val digits = cardNumber?.filter { it.isDigit() } ?: return null
            if (digits.isEmpty()) return null
            // DISCOVER's 622 range is tested before UNIONPAY's wider 62.
            return values().firstOrNull { it.prefix.containsMatchIn(digits) }
        }
    }
}
