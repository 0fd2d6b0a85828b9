package com.pelnelio.scm.module.smart_home.model.dataset_honeywell

import com.google.gson.annotations.SerializedName

/** A Honeywell location of the connected account and its devices. */
class HoneywellAllLocationResult {
    @SerializedName("locationID")
    private var locationId: Long = 0L

    @SerializedName("devices")
    private var devices: ArrayList<Device>? = null

    fun locationId(): Long = locationId
    fun devices(): ArrayList<Device>? = devices
}
