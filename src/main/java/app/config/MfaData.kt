package app.config

import android.os.Parcel
import android.os.Parcelable

/** The answer to an OTP (multi-factor) request or check: success and the server's message. */
data class MfaData(
    var isSuccess: Boolean = false,
    var message: String = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readInt() != 0, parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isSuccess) 1 else 0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MfaData> = object : Parcelable.Creator<MfaData> {
            override fun createFromParcel(parcel: Parcel): MfaData = MfaData(parcel)
            override fun newArray(size: Int): Array<MfaData?> = arrayOfNulls(size)
        }
    }
}
