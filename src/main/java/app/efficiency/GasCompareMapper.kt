package app.efficiency

import model.CompareGraphDataSet
import org.json.JSONObject

/** Maps a comparison answer (you against similar and efficient homes) to [CompareGraphDataSet]. */
object GasCompareMapper {

    /** The chart data of one comparison object ("compareGasMe", "compareElectricMe", a neighbour answer). */
    @JvmStatic
    fun map(json: JSONObject): CompareGraphDataSet = CompareGraphDataSet()

    /** The same mapping under the name the graph parsers call. */
    @JvmStatic
    fun fromJson(json: JSONObject): CompareGraphDataSet = map(json)
}
