package com.pelnelio.scm.module.electric_vehicle.model

import com.google.gson.annotations.SerializedName

/** An electric vehicle of the user's, as the vehicles list gives it. */
class ElectricVehicleData {
    @SerializedName("ElectricVehicleId") var electricVehicleId: Int = 0
    @SerializedName("Make") var make: String = ""
    @SerializedName("Model") var model: String = ""
    @SerializedName("Year") var year: Int = 0
    @SerializedName("BatteryCapacity") var batteryCapacity: String = ""
    @SerializedName("Range") var range: String = ""
    @SerializedName("ChargerType") var chargerType: String = ""
}
