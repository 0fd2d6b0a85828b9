/*
 * Writes each field as a header int, a size int, then the data. The size starts as a zero
 * placeholder and is patched once the data is written. Fields with null values are dropped
 * entirely, while int and boolean fields are always present. obj wraps a series of these calls in
 * ParcelReader's object framing.
 */
package app.parcel2

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.core.ParcelReader

/** Writes fields in the tagged layout that ParcelReader and MultiParcelableCreator read back. */
internal object TaggedWriter {

    /** Writes a field header with a size placeholder; returns where the field's data starts. */
    private fun begin(parcel: Parcel, id: Int): Int {
        // The upper 16 bits are set and the id fills the lower 16 bits, which readers recover with
        // and 0xFFFF. For example, id 3 gives 0xFFFF0003. Ids above 0xFFFF would spill into the
        // marker bits.
        parcel.writeInt(-0x10000 or id)
        parcel.writeInt(0)
        return parcel.dataPosition()
    }

    private fun end(parcel: Parcel, start: Int) {
        val end = parcel.dataPosition()
        // The placeholder sits 4 bytes before start. With start 108 and 8 bytes of data, 8 is
        // written at 104 and the position returns to 116.
        parcel.setDataPosition(start - 4)
        parcel.writeInt(end - start)
        parcel.setDataPosition(end)
    }

    private inline fun write(parcel: Parcel, id: Int, body: () -> Unit) {
        val start = begin(parcel, id)
        body()
        end(parcel, start)
    }

    fun string(parcel: Parcel, id: Int, value: String?) {
        if (value != null) write(parcel, id) { parcel.writeString(value) }
    }

    fun stringArray(parcel: Parcel, id: Int, value: Array<String>?) {
        if (value != null) write(parcel, id) { parcel.writeStringArray(value) }
    }

    fun int(parcel: Parcel, id: Int, value: Int) = write(parcel, id) { parcel.writeInt(value) }

    fun boolean(parcel: Parcel, id: Int, value: Boolean) = int(parcel, id, if (value) 1 else 0)

    fun bundle(parcel: Parcel, id: Int, value: Bundle?) {
        if (value != null) write(parcel, id) { parcel.writeBundle(value) }
    }

    fun list(parcel: Parcel, id: Int, value: List<*>?) {
        if (value != null) write(parcel, id) { parcel.writeList(value) }
    }

    fun parcelable(parcel: Parcel, id: Int, value: Parcelable?, flags: Int) {
        if (value != null) write(parcel, id) { value.writeToParcel(parcel, flags) }
    }

    fun <T : Parcelable> typedArray(parcel: Parcel, id: Int, value: Array<T>?, flags: Int) {
        if (value != null) write(parcel, id) { parcel.writeTypedArray(value, flags) }
    }

    /** Writes a whole object: its header, the fields [body] writes, and its size. */
    inline fun obj(parcel: Parcel, body: () -> Unit) {
        val start = ParcelReader.beginObject(parcel)
        body()
        ParcelReader.finishObject(parcel, start)
    }
}
