/*
 * Holds prepaid session values, exposed both through explicit getters and through the
 * dashboard-facing aliases. Writing to a parcel covers seven strings, and reading is delegated to
 * MultiParcelableCreator. The fields not written do not survive a round trip.
 */
package app.billing

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.MultiParcelableCreator
import org.json.JSONObject

class SessionInfo : Parcelable {

    internal var json: JSONObject? = null
    internal var amount: Double = 0.toDouble()
    internal var sessionId: String = ""
    internal var label: String = ""
    internal var status: String = ""
    internal var accessToken: String = ""

    var firstValue: Double = 0.toDouble()
    var secondValue: Double = 0.toDouble()
    var thirdValue: Double = 0.toDouble()
    var customerName: String = ""
    var customerCode: String = ""
    var region: String = ""
    var planName: String = ""
    var notes: String = ""

    /**
     * The internal properties are read outside the module only through these getters.
     */
    fun getSessionId(): String = sessionId

    fun getJson(): JSONObject? = json

    fun getLabel(): String = label

    fun getAmount(): Double = amount

    fun getStatus(): String = status

    fun getAccessToken(): String = accessToken

    // The prepaid values under the names the bill dashboard reads (see ApiResponseParser.parseSessionInfo)
    val balance: String get() = sessionId
    val lastRechargeAmount: String get() = label
    val lastRechargeAmountValue: Double get() = amount
    val lastRechargeDate: String get() = status
    val meterStatus: String get() = accessToken

    override fun describeContents(): Int = 0

    /**
     * Writes sessionId, label, status, region, planName, notes and accessToken in that order.
     * json, amount, the three numeric values, customerName and customerCode are not written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sessionId)
        dest.writeString(label)
        dest.writeString(status)
        dest.writeString(region)
        dest.writeString(planName)
        dest.writeString(notes)
        dest.writeString(accessToken)
    }

    companion object {
        @JvmField
        val CREATOR = MultiParcelableCreator(21) as Parcelable.Creator<SessionInfo>
    }
}
