package highusage

import org.json.JSONObject
import ri.NewHighUsageData

/** Maps the high-usage alert answer (GET_HIGH_USAGE_DATA) to a [NewHighUsageData]. */
object UsageRateMapper {
    /** Keys are the fields' names (IsEnabled, Threshold, Unit, Message; Data the thresholds set per account). */
    @JvmStatic
    fun fromJson(json: JSONObject): NewHighUsageData = NewHighUsageData(
        isEnabled = json.optString("IsEnabled") == "1" || json.optBoolean("IsEnabled"),
        threshold = json.optDouble("Threshold", 0.0),
        unit = json.optString("Unit"),
        message = json.optString("Message"),
        items = ArrayList((0 until (json.optJSONArray("Data")?.length() ?: 0)).map { i ->
            val row = json.optJSONArray("Data")!!.optJSONObject(i) ?: JSONObject()
            NewHighUsageData.Item(row.optString("AccountNumber"), row.optString("ServiceType"), row.optString("Threshold"))
        }),
    )
}
