package com.pelnelio.scm.module.smart_home.model.dataset_honeywell

import com.google.gson.annotations.SerializedName

/** A Honeywell thermostat of a location, with its set-point limits. */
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

    fun deviceId(): String? = deviceId
    fun minHeatSetpoint(): Double = minHeatSetpoint
    fun minCoolSetpoint(): Double = minCoolSetpoint
    /** The highest set point the device accepts, heating or cooling. */
    fun maxSetpoint(): Double = maxOf(maxHeatSetpoint, maxCoolSetpoint)
}
