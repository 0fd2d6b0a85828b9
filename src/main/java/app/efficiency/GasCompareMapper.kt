package app.efficiency

import model.CompareGraphDataSet
import org.json.JSONObject

/** Maps a comparison answer (you against similar and efficient homes) to [CompareGraphDataSet]. */
object GasCompareMapper {

    /** The chart data of one comparison object ("compareGasMe", "compareElectricMe", a neighbour answer): its arrays Labels, Me, MeCost, Compared, ComparedCost (absent: empty). */
    @JvmStatic
    fun map(json: JSONObject): CompareGraphDataSet {
        fun numbers(key: String) = json.optJSONArray(key)?.let { a -> List(a.length()) { a.optDouble(it, 0.0) } }.orEmpty()
        val labels = json.optJSONArray("Labels")?.let { a -> List(a.length()) { a.optString(it) } }.orEmpty()
        return CompareGraphDataSet(labels, numbers("Me"), numbers("MeCost"), numbers("Compared"), numbers("ComparedCost"))
    }
}
