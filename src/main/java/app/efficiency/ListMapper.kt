package app.efficiency

import org.json.JSONArray
import org.json.JSONObject

/** Parsing of saved smart forms and user settings answers. */
object ListMapper {
    /**
     * Dynamic form arguments in the compiled default-argument form: bit i of [mask] set means
     * argument i was left out. Only the form ids and the request type id are read.
     */
    @JvmStatic
    fun createBundle(
        formId: String, subFormId: String, @Suppress("UNUSED_PARAMETER") arg2: Boolean, @Suppress("UNUSED_PARAMETER") arg3: String?,
        requestTypeId: Int, @Suppress("UNUSED_PARAMETER") arg5: String, @Suppress("UNUSED_PARAMETER") arg6: Int,
        @Suppress("UNUSED_PARAMETER") arg7: String?, @Suppress("UNUSED_PARAMETER") arg8: Boolean,
        @Suppress("UNUSED_PARAMETER") arg9: Boolean, mask: Int
    ): android.os.Bundle = app.helpers.FormBundleFactory.createBundle(formId, subFormId, if (mask and 16 != 0) 0 else requestTypeId)

    /** The dynamic form [formId] / [subFormId] with every other argument left at its default. */
    @JvmStatic
    fun createFormBundle(formId: String, subFormId: String): android.os.Bundle =
        app.helpers.FormBundleFactory.createBundle(formId, subFormId, 0)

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
