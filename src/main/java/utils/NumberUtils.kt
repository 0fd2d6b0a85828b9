package utils

import java.math.BigDecimal
import java.math.RoundingMode

/** Number reading and formatting the response parsers use. */
object NumberUtils {

    /** [value] with exactly [places] decimals, rounded half up ("12.50" for 12.5 and 2); "" for null. */
    @JvmStatic
    fun formatDecimal(places: Int, value: Double?): String {
        if (value == null || value.isNaN() || value.isInfinite()) return ""
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).toPlainString()
    }

    /** A status field read as a whole number ("1", " 1 ", "1.0"); [default] when it is empty or not a number. */
    @JvmStatic
    fun parseStatus(default: Int, text: String?): Int {
        val value = text?.trim().orEmpty()
        if (value.isEmpty()) return default
        return value.toIntOrNull() ?: value.toDoubleOrNull()?.toInt() ?: default
    }
}
