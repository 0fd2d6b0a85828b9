package com.pelnelio.scm.module.electric_vehicle.model

import com.google.gson.Gson
import org.json.JSONObject

/** A charging station found near a place: the station's details and its [distance] in miles from that place. */
data class ChargingStationData(
    var station: ChargingStationUpdated = ChargingStationUpdated(),
    var distance: Double = 0.0
) {
    companion object {
        /** One row of a nearby-stations answer: the station's fields and its "distance"; an empty station when there is no row. */
        @JvmStatic
        fun parse(json: JSONObject?): ChargingStationData = ChargingStationData(
            Gson().fromJson((json ?: JSONObject()).toString(), ChargingStationUpdated::class.java),
            json?.optDouble("distance", 0.0) ?: 0.0
        )
    }
}
