/*
 * Carries a profile reference as an object without fields. writeToParcel writes only the object's
 * framing. The creator discards any fields it finds, so every read yields the same empty record.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import app.core.ParcelReader

/** A loyalty/profile reference carried inside a masked wallet. Written as an empty tagged object. */
class ProfileRecord : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelReader.finishObject(dest, ParcelReader.beginObject(dest))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileRecord> {
            override fun createFromParcel(source: Parcel): ProfileRecord {
                val end = ParcelReader.readHeader(source)
                // Each header is read and its field is skipped, which keeps the position on field
                // boundaries until it reaches end.
                while (source.dataPosition() < end) ParcelReader.skipUnknownField(source, source.readInt())
                ParcelReader.finishHeader(source, end)
                return ProfileRecord()
            }

            override fun newArray(size: Int): Array<ProfileRecord?> = arrayOfNulls(size)
        }
    }
}
