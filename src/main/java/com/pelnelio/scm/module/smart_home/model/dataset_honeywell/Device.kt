package com.pelnelio.scm.module.smart_home.model.dataset_honeywell

import com.google.gson.annotations.SerializedName

/** A Honeywell thermostat of a location: its set-point limits and its current settings. */
class Device {
    @SerializedName("deviceID")
    private var deviceId: String? = null

    @SerializedName("minHeatSetpoint")
    private var minHeatSetpoint: Double = 0.0

    @SerializedName("maxHeatSetpoint")
    private var maxHeatSetpoint: Double = 0.0

    @SerializedName("minCoolSetpoint")
    private var minCoolSetpoint: Double = 0.0

    @SerializedName("maxCoolSetpoint")
    private var maxCoolSetpoint: Double = 0.0

    /** The device's name, mode (Auto, Cool, Heat, Off), set points, fan mode, room temperature and its units. */
    var name: String = ""
    var mode: String = ""
    var heatSetpoint: Double = 0.0
    var coolSetpoint: Double = 0.0
    var fanMode: String = ""
    var indoorTemperature: Double = 0.0
    var units: String = ""

    fun deviceId(): String? = deviceId
    fun minHeatSetpoint(): Double = minHeatSetpoint
    fun minCoolSetpoint(): Double = minCoolSetpoint
    /** The highest set point the device accepts, heating or cooling. */
    fun maxSetpoint(): Double = maxOf(maxHeatSetpoint, maxCoolSetpoint)
}
