/*
 * Models a reference as a Parcelable with no state. Its parcel form is an empty object. Reading
 * walks to the object's end, ignores all fields, then returns a new ReferenceRecord.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import app.core.ParcelReader

/** A reference carried inside a settings record. Written as an empty tagged object. */
class ReferenceRecord : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelReader.finishObject(dest, ParcelReader.beginObject(dest))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReferenceRecord> {
            override fun createFromParcel(source: Parcel): ReferenceRecord {
                val end = ParcelReader.readHeader(source)
                while (source.dataPosition() < end) ParcelReader.skipUnknownField(source, source.readInt())
                // Called only after the loop reaches end, once every field inside the object has
                // been consumed.
                ParcelReader.finishHeader(source, end)
                return ReferenceRecord()
            }

            override fun newArray(size: Int): Array<ReferenceRecord?> = arrayOfNulls(size)
        }
    }
}
