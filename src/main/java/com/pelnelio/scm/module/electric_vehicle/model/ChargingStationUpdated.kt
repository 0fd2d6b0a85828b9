package com.pelnelio.scm.module.electric_vehicle.model

/** An EV charging station as the stations list gives it (Gson, camelCase keys). */
data class ChargingStationUpdated(
    var title: String = "",
    var address: String = "",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    /** "g" available, "r" busy, other values unknown. */
    var status: String = "",
    /** Charger counts / descriptions per kind; empty when the station has none of that kind. */
    var dcFast: String = "",
    var level1: String = "",
    var level2: String = ""
)
