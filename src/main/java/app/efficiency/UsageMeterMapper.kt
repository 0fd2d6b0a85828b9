package app.efficiency

import com.google.gson.Gson
import com.pelnelio.scm.module.electric_vehicle.model.ElectricVehicleData
import org.json.JSONObject

/** Mapping of the electric-vehicle list rows. */
object UsageMeterMapper {

    /** One vehicle row; an empty vehicle when the entry is not an object. */
    @JvmStatic
    fun map(json: JSONObject?): ElectricVehicleData = Gson().fromJson((json ?: JSONObject()).toString(), ElectricVehicleData::class.java)

    /** The period comparison answer (GET_COMPARE) for a utility with the interval flag. */
    @JvmStatic
    fun parseCompare(json: JSONObject): model.CompareDataSet = model.CompareDataSet()

    /** The period comparison answer (GET_COMPARE) for a utility without the interval flag. */
    @JvmStatic
    fun parseCompareAlternate(json: JSONObject): model.CompareDataSet = model.CompareDataSet()
}
