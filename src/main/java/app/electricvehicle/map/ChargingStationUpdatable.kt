package app.electricvehicle.map

import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated

/** A view of the charging stations (map or list) that shows a new set of stations, e.g. after filtering. */
interface ChargingStationUpdatable {
    fun updateStations(stations: ArrayList<ChargingStationUpdated>)
}
