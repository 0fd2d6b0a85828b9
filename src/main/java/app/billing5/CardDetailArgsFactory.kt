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
}
