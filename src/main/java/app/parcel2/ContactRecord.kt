/*
 * Parcels a contact record with no content. Writing gives an empty tagged object. Reading consumes
 * the whole object, skipping any fields inside it, and yields a new empty record.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import app.core.ParcelReader

/** A contact entry carried inside a masked wallet. Written as an empty tagged object. */
class ContactRecord : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // beginObject's position is passed straight to finishObject, leaving the object empty.
        ParcelReader.finishObject(dest, ParcelReader.beginObject(dest))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContactRecord> {
            override fun createFromParcel(source: Parcel): ContactRecord {
                val end = ParcelReader.readHeader(source)
                // No field number is recognised here, so every header read leads to a skip until
                // end is reached.
                while (source.dataPosition() < end) ParcelReader.skipUnknownField(source, source.readInt())
                ParcelReader.finishHeader(source, end)
                return ContactRecord()
            }

            override fun newArray(size: Int): Array<ContactRecord?> = arrayOfNulls(size)
        }
    }
}
