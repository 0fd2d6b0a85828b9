/*
 * Holds one tracked service request, read from JSON through Gson's serialized names and passed
 * between Android components as a Parcelable. The Parcel constructor reads the fields in the same
 * order that writeToParcel writes them. CREATOR rebuilds instances through that constructor.
 */
package com.pelnelio.scm.module.services.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TrackResponseList(
    @SerializedName("SavedID") val savedID: Int,
    @SerializedName("Type") val type: String? = "",
    @SerializedName("RequestTypeId") val requestTypeId: Int,
    @SerializedName("TemplateTypeID") val templateTypeID: Int,
    @SerializedName("SavedDate") val savedDate: String? = "",
    @SerializedName("TrasactionID") val trasactionID: String?,
    @SerializedName("EncSavedID") val encSavedID: Int,
    @SerializedName("ReasonName") val reasonName: String?,
    @SerializedName("Status") val status: String?,
    @SerializedName("StatusMultilingualText") val statusLabel: String = "",
    @SerializedName("Remark") val remark: String = "",
) : Parcelable {

    /** The submitted request's id, which the track detail screen looks the request up by. */
    fun getSubmitSaveData(): String = trasactionID.orEmpty()

    /**
     * The reads must follow writeToParcel's order field by field, since a Parcel has no keys.
     * Swapping two ints or two strings on one side would silently exchange their values. The last
     * two reads fall back to "" because statusLabel and remark are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(savedID)
        parcel.writeString(type)
        parcel.writeInt(requestTypeId)
        parcel.writeInt(templateTypeID)
        parcel.writeString(savedDate)
        parcel.writeString(trasactionID)
        parcel.writeInt(encSavedID)
        parcel.writeString(reasonName)
        parcel.writeString(status)
        parcel.writeString(statusLabel)
        parcel.writeString(remark)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a companion named CREATOR to unparcel this class. newArray only sizes an
     * array of nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<TrackResponseList> {
        override fun createFromParcel(parcel: Parcel): TrackResponseList {
            return TrackResponseList(parcel)
        }

        override fun newArray(size: Int): Array<TrackResponseList?> {
            return arrayOfNulls(size)
        }
    }
}
