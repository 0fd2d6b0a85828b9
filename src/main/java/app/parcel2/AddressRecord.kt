/*
 * Reads and writes an address record that has no fields of its own. Writing emits only an object
 * header that is closed at once. Reading skips every tagged field up to the header's end, so input
 * carrying fields is accepted and those fields are discarded.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import app.core.ParcelReader

/** An address carried inside a details record. Written as an empty tagged object. */
class AddressRecord : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The position from beginObject goes straight back to finishObject, so nothing is written
        // between them.
        ParcelReader.finishObject(dest, ParcelReader.beginObject(dest))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddressRecord> {
            override fun createFromParcel(source: Parcel): AddressRecord {
                val end = ParcelReader.readHeader(source)
                // Each field header is passed to skipUnknownField, which has to move past that
                // field's payload or this loop cannot reach end.
                while (source.dataPosition() < end) ParcelReader.skipUnknownField(source, source.readInt())
                ParcelReader.finishHeader(source, end)
                return AddressRecord()
            }

            override fun newArray(size: Int): Array<AddressRecord?> = arrayOfNulls(size)
        }
    }
}
