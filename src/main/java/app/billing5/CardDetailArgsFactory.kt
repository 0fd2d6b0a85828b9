package app.billing5

import app.model.MaintenanceData
import entities.MaintenanceDataEntity
import org.json.JSONArray
import org.json.JSONObject

/** Parsing of contact-us sub-topics and of the site-status (maintenance) answer. */
object CardDetailArgsFactory {
    /** The sub-topics, one row each. */
    @JvmStatic
    fun parseSubTopics(array: JSONArray): ArrayList<JSONObject> {
        val rows = ArrayList<JSONObject>()
        for (i in 0 until array.length()) array.optJSONObject(i)?.let { rows.add(it) }
        return rows
    }

    /**
     * The site-status answer (GetSiteStatus): Status (1 while the service is down for maintenance), Message,
     * StartTime and EndTime of the window.
     */
    @JvmStatic
    fun parseMaintenanceData(json: JSONObject): MaintenanceData {
        val data = MaintenanceDataEntity()
        data.status = json.optInt("Status")
        data.message = json.optString("Message")
        data.startTime = json.optString("StartTime")
        data.endTime = json.optString("EndTime")
        return data
    }

    /** The demand-response (peak events) chart data of a GET_DEMAND_RESPONSE answer; the data set carries no fields yet. */
    @JvmStatic
    fun parse(json: JSONObject): model.DemandResponseDataSet = model.DemandResponseDataSet()

    /**
     * The demand-response events of a GETDRDATA answer's "Data": one event per "r1" row, and the account's totals from
     * the first "r2" row (CurrentYearPassed, TotalOptIn, TotalOptOut, Yearly* and Monthly* savings).
     */
    @JvmStatic
    fun parseDrEvents(json: JSONObject): app.efficiency.DRParse {
        fun savings(row: JSONObject, prefix: String) = app.efficiency.DrEvent.Savings(
            row.optString(prefix + "SavedUnits", "0"), row.optString(prefix + "SavedAmount", "0"), row.optString(prefix + "IncentiveEarned", "0"))
        val rows = json.optJSONArray("r1") ?: JSONArray()
        val events = ArrayList<Any>()
        for (i in 0 until rows.length()) {
            val row = rows.optJSONObject(i) ?: continue
            events.add(app.efficiency.DrEvent(row.optString("EventID"), row.optString("Manufacturer"), row.optString("Model"),
                row.optString("LicensePlateNumber"), row.optString("CountDown"), row.optString("optStatus"), row.optString("EventDuration"), savings(row, "")))
        }
        val totals = json.optJSONArray("r2")?.optJSONObject(0)
        val summary = totals?.let {
            app.efficiency2.DrEventFragment.Summary(it.optString("CurrentYearPassed", "0"), it.optString("TotalOptIn", "0"),
                it.optString("TotalOptOut", "0"), savings(it, "Yearly"), savings(it, "Monthly"))
        }
        return app.efficiency.DRParse(events, json.optString("Message"), summary)
    }
}
