package app.billing5

import org.json.JSONArray
import org.json.JSONObject

/** Parsing of contact-us sub-topics. */
object CardDetailArgsFactory {
    /** The sub-topics, one row each. */
    @JvmStatic
    fun parseSubTopics(array: JSONArray): ArrayList<JSONObject> {
        val rows = ArrayList<JSONObject>()
        for (i in 0 until array.length()) array.optJSONObject(i)?.let { rows.add(it) }
        return rows
    }
}
