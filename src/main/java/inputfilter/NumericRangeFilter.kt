package inputfilter

/**
 * Takes a decimal number of at most [integerDigits] digits before the point and [decimalDigits]
 * after it, no larger than [maxValue]; e.g. (2, 7) allows amounts up to 9999999.99.
 */
class NumericRangeFilter(val decimalDigits: Int, val integerDigits: Int, val maxValue: Double) : ResultFilter() {

    private val pattern = Regex("^\\d{0,$integerDigits}(\\.\\d{0,$decimalDigits})?$")

    override fun accept(result: String): Boolean {
        if (!pattern.matches(result)) return false
        if (decimalDigits == 0 && result.contains('.')) return false
        val value = result.toDoubleOrNull() ?: return result == "."
        return value <= maxValue
    }
}
