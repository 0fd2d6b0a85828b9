package app.efficiency

import android.os.Bundle
import app.form.FormResult
import com.google.gson.Gson
import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated
import org.json.JSONObject

/** Builds a submitted form's result from its answer row. */
object BankDetailArgsFactory {
    /** Reads Status and Message and keeps every field of [row]. */
    @JvmStatic
    fun parseFormResult(row: JSONObject): FormResult {
        val result = FormResult()
        result.status = row.optInt("Status", 0)
        result.message = row.optString("Message")
        for (key in row.keys()) result.values[key] = row.optString(key)
        return result
    }

    /** Keys of the charging station detail arguments. */
    const val KEY_TITLE = "TITLE"
    const val KEY_STATIONS = "STATIONS"
    const val KEY_DARK_MAP_STYLE = "DARK_MAP_STYLE"

    /** Arguments of the charging station detail screen: its [title], the [stations] shown (as JSON) and the map style. */
    @JvmStatic
    fun createArgs(title: String, stations: ArrayList<ChargingStationUpdated>, darkMapStyle: Boolean): Bundle =
        Bundle().apply {
            putString(KEY_TITLE, title)
            putString(KEY_STATIONS, Gson().toJson(stations))
            putBoolean(KEY_DARK_MAP_STYLE, darkMapStyle)
        }

    /** The usage answer (GET_USAGE) of a utility with interval data: each bucket keeps its own time. */
    @JvmStatic
    fun parseInterval(json: JSONObject): model.UsageDataSet = parseUsage(json, false)

    /** The usage answer (GET_USAGE) by day: each bucket's time is its day's start. */
    @JvmStatic
    fun parseDaily(json: JSONObject): model.UsageDataSet = parseUsage(json, true)

    /**
     * The totals under the fields' names, and one bucket per row of usageData (timestamp, meterId,
     * category, total, formatted); with [byDay] the timestamp keeps only its date (yyyy-MM-dd'T'00:00:00).
     */
    private fun parseUsage(json: JSONObject, byDay: Boolean): model.UsageDataSet {
        val data = model.UsageDataSet()
        data.electricUsage = json.optDouble("electricUsage", 0.0)
        data.electricCost = json.optDouble("electricCost", 0.0)
        data.gasUsage = json.optDouble("gasUsage", 0.0)
        data.gasCost = json.optDouble("gasCost", 0.0)
        data.totalUsage = json.optDouble("totalUsage", 0.0)
        data.totalCost = json.optDouble("totalCost", 0.0)
        data.projectedUsage = json.optDouble("projectedUsage", 0.0)
        data.projectedCost = json.optDouble("projectedCost", 0.0)
        data.summary = json.optString("summary")
        data.usageDays = json.optString("usageDays")
        for (row in jsonRows(json.optJSONArray("usageData"))) {
            val bucket = model.UsageDataSet.UsageBucket()
            val time = row.optString("timestamp")
            bucket.timestamp = if (byDay && time.length >= 10) time.substring(0, 10) + "T00:00:00" else time
            bucket.meterId = row.optString("meterId")
            bucket.category = row.optString("category")
            bucket.total = row.optDouble("total", 0.0)
            bucket.formatted = row.optString("formatted")
            data.buckets.add(bucket)
        }
        return data
    }
}
