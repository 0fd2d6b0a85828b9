/*
 * Builds PaymentLocation objects from server JSON, one at a time or from an array, and restores
 * them from a Parcel that carries only the JSON text. fromJson fills each field from its key,
 * mostly through StringUtils.sanitize. It also keeps the source object as json so the location can
 * be written to a parcel again. fromJsonArray gives each location its 1-based array position,
 * which PaymentLocation shows as its marker label.
 */
package app.billing

import android.os.Parcel
import android.os.Parcelable
import app.callbacks.StringUtils
import org.json.JSONArray
import org.json.JSONObject

class PaymentLocationCreator : Parcelable.Creator<PaymentLocation> {
    override fun createFromParcel(parcel: Parcel): PaymentLocation {
        // A null string becomes "{}", which yields a location built entirely from missing keys.
        val json = parcel.readString() ?: "{}"
        return fromJson(JSONObject(json))
    }

    override fun newArray(size: Int): Array<PaymentLocation?> {
        return arrayOfNulls<PaymentLocation>(size)
    }

    companion object {
        fun fromJson(jsonObject: JSONObject): PaymentLocation {
            val paymentLocation = PaymentLocation()

            paymentLocation.name = ""
            paymentLocation.address1 = ""
            paymentLocation.address2 = ""
            paymentLocation.email = "NA"
            paymentLocation.contactNumber = "NA"
            paymentLocation.city = ""
            paymentLocation.state = ""
            paymentLocation.zipCode = ""
            paymentLocation.payFromTime = ""
            paymentLocation.payToTime = ""
            paymentLocation.website = ""
            paymentLocation.monday = ""
            paymentLocation.tuesday = ""
            paymentLocation.wednesday = ""
            paymentLocation.thursday = ""
            paymentLocation.friday = ""
            paymentLocation.saturday = ""
            paymentLocation.sunday = ""
            // optDouble returns NaN for a missing or non-numeric value, and the same holds for
            // latitude and longitude below.
            paymentLocation.locationId = jsonObject.optDouble("PaylocationId")
            // The name is stored as optString returns it, without sanitize.
            paymentLocation.name = jsonObject.optString("LocationName")
            paymentLocation.address1 = StringUtils.sanitize(jsonObject.optString("Address1"))
            paymentLocation.address2 = StringUtils.sanitize(jsonObject.optString("Address2"))
            paymentLocation.email = StringUtils.sanitize(jsonObject.optString("Emailid"))
            paymentLocation.contactNumber = StringUtils.sanitize(jsonObject.optString("ContactNo"))

            val cityId = jsonObject.optLong("CityId")
            val cityName = StringUtils.sanitize(jsonObject.optString("CityName"))

            paymentLocation.city = cityName
            paymentLocation.zipCode = StringUtils.sanitize(jsonObject.optString("ZipCode"))
            // The state comes from the lower-case key "statecode".
            paymentLocation.state = StringUtils.sanitize(jsonObject.optString("statecode"))

            if (jsonObject.has("PayFromDay")) {
                val payFrom = StringUtils.sanitize(jsonObject.optString("PayFromDay"))
            }

            if (jsonObject.has("PaymentFromDay")) {
                val payFrom = StringUtils.sanitize(jsonObject.optString("PaymentFromDay"))
            }

            if (jsonObject.has("PayToday")) {
                val payTo = StringUtils.sanitize(jsonObject.optString("PayToday"))
            }

            if (jsonObject.has("PaymentToDay")) {
                val payTo = StringUtils.sanitize(jsonObject.optString("PaymentToDay"))
            }

            paymentLocation.payFromTime = StringUtils.sanitize(jsonObject.optString("PayTimeFrom"))
            paymentLocation.payToTime = StringUtils.sanitize(jsonObject.optString("PayTimeTo"))
            paymentLocation.latitude = jsonObject.optDouble("PaymentLatitude")
            paymentLocation.longitude = jsonObject.optDouble("PaymentLongitude")
            paymentLocation.website = StringUtils.sanitize(jsonObject.optString("PaymentLocWebsite"))
            paymentLocation.monday = StringUtils.sanitize(jsonObject.optString("monday"))
            paymentLocation.tuesday = StringUtils.sanitize(jsonObject.optString("tuesday"))
            paymentLocation.wednesday = StringUtils.sanitize(jsonObject.optString("wednesday"))
            paymentLocation.thursday = StringUtils.sanitize(jsonObject.optString("thursday"))
            paymentLocation.friday = StringUtils.sanitize(jsonObject.optString("friday"))
            paymentLocation.saturday = StringUtils.sanitize(jsonObject.optString("saturday"))
            paymentLocation.sunday = StringUtils.sanitize(jsonObject.optString("sunday"))
            paymentLocation.json = jsonObject

            return paymentLocation
        }

        /**
         * The list is presized to the array length. An empty array gives an empty list, because
         * the range 0..-1 has no values.
         */
        fun fromJsonArray(jsonArray: JSONArray): ArrayList<PaymentLocation> {
            val list = kotlin.collections.ArrayList<PaymentLocation>(jsonArray.length())

            for (i in 0..(jsonArray.length() - 1)) {
                // Entries that are not objects are skipped, but index still uses the array
                // position. For [object, 5, object] the two locations get indices 1 and 3.
                if (jsonArray.opt(i) is JSONObject) {
                    val obj = jsonArray.optJSONObject(i)
                    val pl = PaymentLocationCreator.fromJson(obj)
                    pl.index = i + 1

                    list.add(pl)
                }
            }

            return list
        }
    }
}
