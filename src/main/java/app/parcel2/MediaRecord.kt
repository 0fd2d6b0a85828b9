/*
 * Serializes a media reference that holds no data. Writing opens and closes an object with no
 * fields. Reading skips whatever fields a parcel carries for it, then builds a fresh instance.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import app.core.ParcelReader

/** A media reference carried inside a settings record. Written as an empty tagged object. */
class MediaRecord : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelReader.finishObject(dest, ParcelReader.beginObject(dest))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaRecord> {
            override fun createFromParcel(source: Parcel): MediaRecord {
                val end = ParcelReader.readHeader(source)
                // Loops until the position reaches end. Every field is skipped, so any fields a
                // writer adds are dropped.
                while (source.dataPosition() < end) ParcelReader.skipUnknownField(source, source.readInt())
                ParcelReader.finishHeader(source, end)
                return MediaRecord()
            }

            override fun newArray(size: Int): Array<MediaRecord?> = arrayOfNulls(size)
        }
    }
}
