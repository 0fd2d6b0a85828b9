package app.selection

import android.os.Parcel
import android.os.Parcelable

/**
 * One option of a selection dialog (a payment method, a payment date, a phone type, a question...): its
 * [code], the [label] shown, an optional [description], and whether it is a section [isHeader] rather than
 * something to pick. The code is what a choice stands for.
 */
open class ActivityResult(
    var code: String = "",
    var label: String = "",
    var description: String = "",
    var isHeader: Boolean = false
) : Parcelable {

    override fun equals(other: Any?): Boolean =
        other is ActivityResult && other.code == code && other.label == label && other.isHeader == isHeader

    override fun hashCode(): Int = (code.hashCode() * 31 + label.hashCode()) * 31 + isHeader.hashCode()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(label)
        parcel.writeString(description)
        parcel.writeInt(if (isHeader) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityResult> = object : Parcelable.Creator<ActivityResult> {
            override fun createFromParcel(parcel: Parcel): ActivityResult = ActivityResult(
                parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "", parcel.readInt() == 1
            )

            override fun newArray(size: Int): Array<ActivityResult?> = arrayOfNulls(size)
        }
    }
}
