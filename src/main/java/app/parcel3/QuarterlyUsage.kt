package app.parcel3

import org.json.JSONObject

/** One quarter's usage entry of the efficiency answer's Quarterly array, kept as received. */
class QuarterlyUsage {
    /** The Quarterly row as received (empty when the entry was not an object). */
    var json: JSONObject = JSONObject()

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject?): QuarterlyUsage = QuarterlyUsage().apply { this.json = json ?: JSONObject() }
    }
}
