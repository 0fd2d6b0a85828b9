package a8

import org.json.JSONObject

/**
 * Text joining and JSON string reading used by the billing parsers and the payment-plan review. The
 * "message" arguments name the read being made (they are what a null check would report) and are not used.
 */
object StringFormatter {

    /** The parts joined, null parts as "". */
    @JvmStatic
    fun format(vararg parts: String?): String = parts.joinToString("") { it ?: "" }

    /** The parts joined into a builder the caller can go on appending to. */
    @JvmStatic
    fun buildString(vararg parts: String?): StringBuilder {
        val sb = StringBuilder()
        for (p in parts) sb.append(p ?: "")
        return sb
    }

    /** Reads two string fields of [json] ("" when absent); the values are not kept. */
    @JvmStatic
    fun readStrings(json: JSONObject, key1: String, message1: String, key2: String, message2: String) {
        json.optString(key1)
        json.optString(key2)
    }

    /** The string field [key] of [json], "" when absent. */
    @JvmStatic
    fun getStringOrDefault(json: JSONObject, key: String, message: String): String = json.optString(key)

    /** The string field [key1] of [json]; [key2]'s value only when [key1] is absent. */
    @JvmStatic
    fun getStringWithFallback(json: JSONObject, key1: String, message1: String, key2: String, message2: String): String =
        if (json.has(key1)) json.optString(key1) else json.optString(key2)

    /** Puts [key1] = [value1] and [key2] = [value2] into [map]. */
    @JvmStatic
    fun putEntries(map: MutableMap<String, Any?>, key1: String, value1: Any?, value2: Any?, key2: String) {
        map[key1] = value1
        map[key2] = value2
    }

    /** Puts the two query values into [params] and returns the default service address (null when none). */
    @JvmStatic
    fun putParams(params: MutableMap<String, String>, key1: String, value1: String?, key2: String, value2: String?) =
        app.request.RequestParams.putParamsAndGetAddress(params, key1, value1, key2, value2)
}
