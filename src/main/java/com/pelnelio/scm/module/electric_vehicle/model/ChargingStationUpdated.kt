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
) {
    /** Price texts the station may carry (rate1..rate3, Gson keys); the list shows one [rate] and a colour code. */
    private var rate1: String? = null
    private var rate2: String? = null
    private var rate3: String? = null
    private var rate: String? = null
    private var color: String? = null

    fun getRate1(): String? = rate1
    fun getRate2(): String? = rate2
    fun getRate3(): String? = rate3
    fun getRate(): String? = rate
    fun setRate(value: String?) { rate = value }
    fun getColor(): String? = color
    fun setColor(value: String?) { color = value }
}
