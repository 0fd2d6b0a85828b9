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
}
