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

    /** The demand-response events of a GETDRDATA answer's "Data": one event per "r1" row. */
    @JvmStatic
    fun parseDrEvents(json: JSONObject): app.efficiency.DRParse {
        val rows = json.optJSONArray("r1") ?: JSONArray()
        val events = ArrayList<Any>()
        for (i in 0 until rows.length()) {
            if (rows.optJSONObject(i) != null) events.add(app.efficiency.DemandResponseData())
        }
        return app.efficiency.DRParse(events, json.optString("Message"))
    }
}
