package app.efficiency

import org.json.JSONArray
import org.json.JSONObject

/** Parsing of saved smart forms and user settings answers. */
object ListMapper {
    /** The saved forms, one row each. */
    @JvmStatic
    fun parseSavedForms(array: JSONArray): ArrayList<JSONObject> = jsonRows(array)

    /** The settings as name to value, from every field of the rows of Table (later rows win). */
    @JvmStatic
    fun parseSettings(root: JSONObject): LinkedHashMap<String, String> {
        val settings = LinkedHashMap<String, String>()
        for (row in jsonRows(root.optJSONArray("Table"))) {
            for (key in row.keys()) settings[key] = row.optString(key)
        }
        return settings
    }
}
