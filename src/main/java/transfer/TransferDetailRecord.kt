package transfer

import android.os.Parcel
import android.os.Parcelable

/** A transfer with one more text: its id, texts, two numbers and a flag. */
class TransferDetailRecord : Parcelable {
    var id: Long = 0
    var firstText: String? = null
    var secondText: String? = null
    var firstNumber: Long = 0
    var thirdText: String? = null
    var fourthText: String? = null
    var secondNumber: Long = 0
    var flag: Boolean = false
    var fifthText: String? = null

    override fun describeContents(): Int = 0

    /** The layout MultiParcelableCreator kind 17 reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(firstText)
        dest.writeString(secondText)
        dest.writeLong(firstNumber)
        dest.writeString(thirdText)
        dest.writeString(fourthText)
        dest.writeLong(secondNumber)
        dest.writeByte(if (flag) 1 else 0)
        dest.writeString(fifthText)
    }
}
