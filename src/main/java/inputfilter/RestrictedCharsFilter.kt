package inputfilter

import app.core.ParcelReader

/**
 * Drops the characters the server's validation settings restrict (ParcelReader.restrictedChars);
 * mode 1, the filter every field carries, drops emoji and other pictographs too.
 */
class RestrictedCharsFilter(val mode: Int) : CharFilter() {

    override fun keep(c: Char): Boolean {
        if (mode == 1) {
            val type = Character.getType(c).toByte()
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) return false
        }
        return c !in ParcelReader.restrictedChars()
    }
}
