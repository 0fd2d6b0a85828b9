/*
 * Models a payment location as a map marker: its position comes from latitude and longitude, its
 * title from name and its label from index. Only the JSON it was parsed from crosses a parcel.
 * CREATOR rebuilds the whole object from that text through PaymentLocationCreator.
 */
package app.billing

import android.os.Parcel
import android.os.Parcelable
import app.callbacks.StringUtils
import com.google.android.gms.maps.model.LatLng
import org.json.JSONObject
import y9.b_2

/**
 * A payment location that can be shown as a marker on the map.
 */
class PaymentLocation : b_2, Parcelable {

    var locationId: Double = 0.0
    var name: String = ""
    var address1: String = ""
    var address2: String = ""
    var email: String = ""
    var contactNumber: String = ""
    var city: String = ""
    var state: String = ""
    var zipCode: String = ""
    var payFromTime: String = ""
    var payToTime: String = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var website: String = ""
    var monday: String = ""
    var tuesday: String = ""
    var wednesday: String = ""
    var thursday: String = ""
    var friday: String = ""
    var saturday: String = ""
    var sunday: String = ""
    var index: Int = 0
    var json: JSONObject? = null

    /**
     * Builds the marker position from the two coordinate fields at each call.
     */
    override fun b(): LatLng = LatLng(latitude, longitude)

    override fun getTitle(): String = name

    // Marker label: the position in the list, capped at "999+"
    override fun h(): String = if (index < 1000) index.toString() else "999+"

    override fun describeContents(): Int = 0

    /**
     * Only json is written, and fromJson rebuilds the location on the reading side. So index and
     * any field changed after parsing come back as fromJson sets them, and index in particular
     * comes back as 0.
     */
    override fun writeToParcel(dest: Parcel, i: Int) {
        val json = json?.toString() ?: "{}"
        dest.writeString(json)
    }

    /**
     * Parts are joined only when present. For example, address1 "A", address2 "B", city "C", state
     * "D" and zipCode "E" give "A B, C, D-E"; with city and state empty the result is "A B-E".
     */
    override fun toString(): String {
        var address = address1

        if (StringUtils.hasValue(address2)) {
            address = "$address $address2"
        }

        if (StringUtils.hasValue(city)) {
            address = "$address, $city"
        }

        if (StringUtils.hasValue(state)) {
            address = "$address, $state"
        }

        if (StringUtils.hasValue(zipCode)) {
            address = "$address-$zipCode"
        }

        return address
    }

    companion object {
        @JvmField
        val CREATOR = PaymentLocationCreator()
    }

}
