package app.efficiency

import org.json.JSONObject

/** Mapping of the electric-vehicle list rows (kept as the server's JSON rows). */
object UsageMeterMapper {

    /** One vehicle row as given; an empty object when the entry is not an object. */
    @JvmStatic
    fun map(json: JSONObject?): JSONObject = json ?: JSONObject()

    /** The period comparison answer (GET_COMPARE) for a utility with the interval flag. */
    @JvmStatic
    fun parseCompare(json: JSONObject): model.CompareDataSet = model.CompareDataSet()

    /** The period comparison answer (GET_COMPARE) for a utility without the interval flag. */
    @JvmStatic
    fun parseCompareAlternate(json: JSONObject): model.CompareDataSet = model.CompareDataSet()
}
