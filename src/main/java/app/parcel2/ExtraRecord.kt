/*
 * Parcels an index and a text value as a tagged object: field 2 holds the index and field 3 the
 * value. Reading walks the field headers until the object's end, dispatching on the field number
 * and skipping any other, so fields may come in any order and unknown ones are tolerated.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import app.core.ParcelReader

/** An indexed text value carried inside a details record. */
class ExtraRecord : Parcelable {
    var index: Int = 0
    var value: String? = null

    override fun describeContents(): Int = 0

    /** Tagged fields 2 (index) and 3 (value) (MultiParcelableCreator kind 4). */
    override fun writeToParcel(dest: Parcel, flags: Int) = TaggedWriter.obj(dest) {
        TaggedWriter.int(dest, 2, index)
        TaggedWriter.string(dest, 3, value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExtraRecord> {
            override fun createFromParcel(source: Parcel): ExtraRecord {
                val record = ExtraRecord()
                val end = ParcelReader.readHeader(source)
                while (source.dataPosition() < end) {
                    val header = source.readInt()
                    // The low 16 bits of the header are the field number; for example, 0x00040003
                    // gives 3 and is read as the value. The full header is still passed on to the
                    // reader.
                    when (header and 0xFFFF) {
                        // If a field number appears twice, the later value overwrites the earlier
                        // one.
                        2 -> record.index = ParcelReader.readIntValue(source, header)
                        3 -> record.value = ParcelReader.readString(source, header)
                        else -> ParcelReader.skipUnknownField(source, header)
                    }
                }
                // finishHeader is given the end position taken from the object's header.
                ParcelReader.finishHeader(source, end)
                return record
            }

            override fun newArray(size: Int): Array<ExtraRecord?> = arrayOfNulls(size)
        }
    }
}
