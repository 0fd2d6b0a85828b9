/*
 * Holds one selectable security question and flattens it to a Parcel as id, then text. CREATOR
 * reads them back in that same order, so both sides must change together.
 */
package security

import android.os.Parcel
import android.os.Parcelable

/** A security question the user may pick: its [id] and [text]. */
class SecurityQuestion(var id: Int = 0, var text: String = "") : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(text)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecurityQuestion> = object : Parcelable.Creator<SecurityQuestion> {
            // A null text string reads back as empty.
            override fun createFromParcel(parcel: Parcel) = SecurityQuestion(parcel.readInt(), parcel.readString().orEmpty())
            override fun newArray(size: Int): Array<SecurityQuestion?> = arrayOfNulls(size)
        }
    }
}
