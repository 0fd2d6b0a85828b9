package app.billing

import android.os.Parcel
import android.os.Parcelable

/** A service account's details: account / premise / address numbers, plan link and mailing (bill delivery) details. */
data class AccountData(
    var accountNumber: String = "",
    var premiseNumber: String = "",
    var premiseId: String = "",
    var addressNumber: String = "",
    var viewPlanUrl: String = "",
    /** "eBilling" or "Paper". */
    var deliveryMethod: String = "",
    var email: String = "",
    /** The current mailing address as one line. */
    var currentAddress: String = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        for (s in arrayOf(accountNumber, premiseNumber, premiseId, addressNumber, viewPlanUrl, deliveryMethod, email, currentAddress)) {
            parcel.writeString(s)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountData> = object : Parcelable.Creator<AccountData> {
            override fun createFromParcel(parcel: Parcel): AccountData = AccountData(parcel)
            override fun newArray(size: Int): Array<AccountData?> = arrayOfNulls(size)
        }
    }
}
