package app.efficiency

import org.json.JSONArray
import org.json.JSONObject

/** The object rows of a JSON array in order; entries that are not objects are skipped. */
internal fun jsonRows(array: JSONArray?): ArrayList<JSONObject> {
    val rows = ArrayList<JSONObject>()
    if (array == null) return rows
    for (i in 0 until array.length()) {
        array.optJSONObject(i)?.let { rows.add(it) }
    }
    return rows
}
