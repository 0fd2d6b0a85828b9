package e0

import org.json.JSONObject

/** Small string and JSON helpers. */
object ListUtils {
    /** [first] followed by [second]. */
    @JvmStatic
    fun concat(first: String?, second: String?): String = first + second

    /** Reads the text of [key1] and [key2] from [json], failing with the given names when one is null. */
    @JvmStatic
    fun requireKeys(json: JSONObject, key1: String, name1: String, key2: String, name2: String) {
        requireNotNull(json.optString(key1)) { name1 }
        requireNotNull(json.optString(key2)) { name2 }
    }
}
