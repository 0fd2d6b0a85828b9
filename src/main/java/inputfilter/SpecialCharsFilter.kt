package inputfilter

/** Takes a whole number no larger than [maxValue]; other characters and larger numbers are refused. */
class SpecialCharsFilter(val maxValue: Int) : ResultFilter() {

    override fun accept(result: String): Boolean {
        if (!result.all { it in '0'..'9' }) return false
        val value = result.toLongOrNull() ?: return false
        return value <= maxValue
    }
}
