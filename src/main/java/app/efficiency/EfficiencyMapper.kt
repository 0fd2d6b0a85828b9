package app.efficiency

import com.pelnelio.scm.module.efficiency.model.WaysToSaveData
import org.json.JSONObject

/** Maps one EfficiencyData entry (a saving tip or program card) to a [WaysToSaveData]. */
object EfficiencyMapper {
    /** A null entry gives an empty card; each key is read as written. */
    @JvmStatic
    fun parseEfficiency(json: JSONObject?): WaysToSaveData {
        val row = json ?: JSONObject()
        return WaysToSaveData(
            id = row.optInt("Id"),
            type = row.optString("Type"),
            title = row.optString("Title"),
            name = row.optString("Name"),
            description = row.optString("Description"),
            imageName = row.optString("ImageName"),
            savings = row.optString("Savings"),
            views = row.optString("Views"),
            likes = row.optString("Likes"),
            enrollState = row.optString("EnrollState"),
            liked = row.optInt("IsLiked") == 1
        )
    }
}
