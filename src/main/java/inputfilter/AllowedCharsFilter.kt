package inputfilter

/**
 * Lets through letters and digits (digits only in [isNumericMode]) and the characters of [chars]
 * (matched without case unless [caseSensitive]); every other character is dropped.
 */
class AllowedCharsFilter(val chars: String, val caseSensitive: Boolean = true, val isNumericMode: Boolean = false) : CharFilter() {

    override fun keep(c: Char): Boolean {
        if (c.isDigit() || (!isNumericMode && c.isLetter())) return true
        return chars.contains(c, ignoreCase = !caseSensitive)
    }
}
