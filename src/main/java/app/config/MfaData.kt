package app.config

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * A two-factor (one-time code) answer: its Status (1 success, 2 no attempts left) and the server's message,
 * and for the user's settings the masked contacts the code can go to (phone first, e-mail second).
 */
data class MfaData(
    var isSuccess: Boolean = false,
    var message: String = ""
) : Parcelable {
    var status: Int = 0
    var primaryContact: String = ""
    var secondaryContact: String = ""

    constructor(parcel: Parcel) : this(parcel.readInt() != 0, parcel.readString() ?: "") {
        status = parcel.readInt()
        primaryContact = parcel.readString() ?: ""
        secondaryContact = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isSuccess) 1 else 0)
        parcel.writeString(message)
        parcel.writeInt(status)
        parcel.writeString(primaryContact)
        parcel.writeString(secondaryContact)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MfaData> = object : Parcelable.Creator<MfaData> {
            override fun createFromParcel(parcel: Parcel): MfaData = MfaData(parcel)
            override fun newArray(size: Int): Array<MfaData?> = arrayOfNulls(size)
        }

        /** A two-factor settings row or code answer; null gives an empty (failed) answer. */
        @JvmStatic
        fun fromJson(json: JSONObject?): MfaData {
            val row = json ?: JSONObject()
            return MfaData(row.optInt("Status") == 1, row.optString("Message")).apply {
                status = row.optInt("Status")
                primaryContact = row.optString("PrimaryContact")
                secondaryContact = row.optString("SecondaryContact")
            }
        }
    }
}
