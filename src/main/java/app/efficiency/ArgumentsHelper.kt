package app.efficiency

import org.json.JSONArray
import org.json.JSONObject

/** Parsing of saved smart-form templates and smart-home device lists. */
object ArgumentsHelper {
    /** The saved template's rows (Table1 when present, else Table). */
    @JvmStatic
    fun parseSavedTemplate(root: JSONObject): ArrayList<JSONObject> =
        jsonRows(root.optJSONArray("Table1") ?: root.optJSONArray("Table"))

    /** The screen's sub action ("com.pelnelio.scm.EXTRA_SUB_ACTION"; 3 when absent). */
    @JvmStatic
    fun getSubAction(arguments: android.os.Bundle?): Int = arguments?.getInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3) ?: 3

    /** The home devices, one row each. */
    @JvmStatic
    fun parseHomeDevices(table: JSONArray): ArrayList<JSONObject> = jsonRows(table)

    /** One electric-vehicle master row as given (an empty object when the entry is not an object). */
    @JvmStatic
    fun parse(json: JSONObject?): JSONObject = json ?: JSONObject()

}
