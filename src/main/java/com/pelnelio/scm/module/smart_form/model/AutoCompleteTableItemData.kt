/*
 * Holds one autocomplete table row, filled either by Gson through the serialized names or by hand
 * from an org.json object. fromJsonArray applies fromJsonObject to each object entry of an array.
 */
package com.pelnelio.scm.module.smart_form.model

import com.google.gson.annotations.SerializedName

class AutoCompleteTableItemData {

    /**
     * Only fromJsonObject sets this here, keeping the whole source object, including keys that map
     * to no field.
     */
    var rawJson: org.json.JSONObject? = null
        private set

    @SerializedName("Name")
    var name: String? = ""

    @SerializedName("ID")
    var id: Int = -1

    @SerializedName("ZipCode")
    var zipCode: String? = ""

    @SerializedName("StateCode")
    var stateCode: String? = ""
    companion object {
        @JvmStatic
        fun fromJsonObject(jsonObject: org.json.JSONObject): AutoCompleteTableItemData {
            val item = AutoCompleteTableItemData()
            item.rawJson = jsonObject

            // optString gives "" for a missing "Name", which then falls back to "Display_Text".
            // For example, {"Display_Text":"X"} yields name "X".
            item.name = jsonObject.optString("Name").ifEmpty {
                jsonObject.optString("Display_Text", "")
            }
            // -1, the same as the field's default, stands for a missing or non-numeric ID.
            item.id = jsonObject.optInt("ID", -1)
            item.zipCode = jsonObject.optString("ZipCode", "")
            item.stateCode = jsonObject.optString("StateCode", "")

            return item
        }

        /** One item per object entry of [array], in order. */
        @JvmStatic
        fun fromJsonArray(array: org.json.JSONArray): ArrayList<AutoCompleteTableItemData> {
            val items = ArrayList<AutoCompleteTableItemData>()
            for (i in 0 until array.length()) {
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array.
                array.optJSONObject(i)?.let { items.add(fromJsonObject(it)) }
            }
            return items
        }
    }
}
