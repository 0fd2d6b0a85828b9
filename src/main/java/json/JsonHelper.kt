package json

import org.json.JSONObject

/** Lenient readers of JSON values. */
object JsonHelper {

    /** [key]'s value as a number, also when the server sent it as text ("1,234.50" too); [default] when absent or not a number. */
    @JvmStatic
    fun optDouble(json: JSONObject?, key: String, default: Double): Double {
        val value = json?.opt(key) ?: return default
        if (value is Number) return value.toDouble()
        return value.toString().replace(",", "").trim().toDoubleOrNull() ?: default
    }
}
