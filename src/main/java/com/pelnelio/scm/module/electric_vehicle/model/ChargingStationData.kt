package com.pelnelio.scm.module.electric_vehicle.model

/** A charging station found near a place, wrapping the station's details. */
data class ChargingStationData(
    var station: ChargingStationUpdated = ChargingStationUpdated()
)
