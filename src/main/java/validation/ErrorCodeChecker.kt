package validation

/** Tells the payment service's own error codes (SCM or SEW and three digits) from other codes. */
object ErrorCodeChecker {

    private val KNOWN = Regex("^(SCM|SEW)\\d{3}$")

    @JvmStatic
    fun isKnownCode(code: String?): Boolean = code != null && KNOWN.matches(code.trim())
}
