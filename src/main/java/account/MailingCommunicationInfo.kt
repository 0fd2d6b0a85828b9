/*
 * Lets the mailing-communication details travel in a Bundle or Intent as a Parcelable. The system
 * rebuilds them through CREATOR, which calls the Parcel constructor for one object and makes a
 * null-filled array for many.
 */
package account

import android.os.Parcel
import android.os.Parcelable

/** The mailing-communication details handed to the service account detail screen under "MAILING_COMMUNICATION_INFO". */
class MailingCommunicationInfo() : Parcelable {

    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MailingCommunicationInfo> = object : Parcelable.Creator<MailingCommunicationInfo> {
            override fun createFromParcel(parcel: Parcel): MailingCommunicationInfo = MailingCommunicationInfo(parcel)

            override fun newArray(size: Int): Array<MailingCommunicationInfo?> = arrayOfNulls(size)
        }
    }
}
