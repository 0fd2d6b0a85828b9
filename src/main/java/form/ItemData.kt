package form

import org.json.JSONObject

/** One option of a registration form field, parsed from the JSON text the field entry holds. */
class ItemData private constructor(
    /** The option's JSON object as sent. */
    val data: JSONObject,
) {
    /** Builds options from JSON. */
    companion object CREATOR {
        fun create(json: JSONObject): ItemData = ItemData(json)
    }
}
