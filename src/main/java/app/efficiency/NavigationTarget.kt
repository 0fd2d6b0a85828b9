package app.efficiency

import org.json.JSONArray
import org.json.JSONObject

/** Topic list parsing for the contact-us / connect-me screens. */
object NavigationTarget {
    /**
     * The topic rows of [array]; with [withSubTopics] false, rows that are sub-topics
     * (a non-zero ParentId) are left out.
     */
    @JvmStatic
    fun parseTopics(array: JSONArray, withSubTopics: Boolean): List<JSONObject> =
        jsonRows(array).filter { withSubTopics || it.optInt("ParentId", 0) == 0 }
}
