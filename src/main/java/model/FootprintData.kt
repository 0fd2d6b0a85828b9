/*
 * Holds one footprint place, read from a JSON row by fromJson and passed between screens as a
 * Parcelable. The parcel constructor reads fields in exactly the order writeToParcel writes them:
 * eight strings, then type, latitude and longitude. CREATOR rebuilds places through that
 * constructor.
 */
package model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/** A place of the energy footprint map (business / program location) shown on its detail screen. */
data class FootprintData(
    var title: String = "",
    var name: String = "",
    var phone: String = "",
    var url: String = "",
    var rating: String = "",
    var address1: String = "",
    var address2: String = "",
    /** Distance from the searched place, in miles. */
    var distance: String = "",
    var type: Int = 0,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
) : Parcelable {
    /**
     * A null string read back becomes empty, so every string field stays non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readInt(), parcel.readDouble(), parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Changing this order or adding a field needs the same change in the parcel constructor;
        // otherwise later fields are read from the wrong place.
        for (s in arrayOf(title, name, phone, url, rating, address1, address2, distance)) parcel.writeString(s)
        parcel.writeInt(type)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int = 0

    companion object {
        /** One place of the footprint answer's Table1; a null row gives an empty place. */
        @JvmStatic
        fun fromJson(json: JSONObject?): FootprintData {
            // optString gives an empty string for a missing key and optInt gives zero. A missing
            // coordinate falls back to 0.0, which puts the marker at 0,0.
            val row = json ?: JSONObject()
            return FootprintData(
                row.optString("Title"), row.optString("Name"), row.optString("Phone"), row.optString("Url"),
                row.optString("Rating"), row.optString("Address1"), row.optString("Address2"),
                row.optString("Distance"), row.optInt("LocationTypeId"), row.optDouble("Latitude", 0.0),
                row.optDouble("Longitude", 0.0)
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FootprintData> = object : Parcelable.Creator<FootprintData> {
            override fun createFromParcel(parcel: Parcel): FootprintData = FootprintData(parcel)
            override fun newArray(size: Int): Array<FootprintData?> = arrayOfNulls(size)
        }
    }
}
