package df

import bill.BillItem
import org.json.JSONObject

/** Maps one banner of the banner service's answer (GET_BANNER_DATA) to a dashboard [BillItem]. */
object BannerData {
    /** A null entry gives an empty banner; each key is read as written, else in lower case. */
    @JvmStatic
    fun fromJson(json: JSONObject?): BillItem {
        val row = json ?: JSONObject()
        fun text(key: String) = row.optString(key).ifEmpty { row.optString(key.lowercase()) }
        return BillItem().apply {
            code = text("Code")
            title = text("Title")
            description = text("Description")
            imageName = text("ImageName")
        }
    }
}
