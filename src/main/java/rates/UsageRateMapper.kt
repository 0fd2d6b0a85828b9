package rates

import org.json.JSONObject
import ri.UsageRatesData

/** Maps one row of the current-rate answer ("GetCurrentRate") to a [UsageRatesData]. */
object UsageRateMapper {
    /** Keys are the fields' names (Name, Rate, Unit, FromTime, ToTime); a missing row gives an empty rate. */
    @JvmStatic
    fun map(json: JSONObject?): UsageRatesData {
        val row = json ?: JSONObject()
        return UsageRatesData(
            name = row.optString("Name"),
            rate = row.optDouble("Rate", 0.0),
            unit = row.optString("Unit"),
            fromTime = row.optString("FromTime"),
            toTime = row.optString("ToTime"),
        )
    }
}
