package app.efficiency

import org.json.JSONArray
import org.json.JSONObject

/** Parsing of a smart-home device's state answer. */
object ConfirmationDialogs {
    /** The device state: the first row of Table, empty when there is none. */
    @JvmStatic
    fun parseDeviceState(table: JSONArray): JSONObject = table.optJSONObject(0) ?: JSONObject()
}
