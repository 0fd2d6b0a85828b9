package app.callbacks

/** Text helpers for values that come from the server as strings. */
object StringUtils {

    /** "true", "1", "Y" and "yes" (any case, trimmed) count as true; anything else, null included, as false. */
    @JvmStatic
    fun isTrue(value: String?): Boolean {
        val v = value?.trim() ?: return false
        return v.equals("true", true) || v == "1" || v.equals("y", true) || v.equals("yes", true)
    }

    /** [value] as an Int, or [default] when it is null, blank or not a whole number. */
    @JvmStatic
    fun toIntOrDefault(default: Int, value: String?): Int = value?.trim()?.toIntOrNull() ?: default
}
