/*
 * Parcels a billing record with no content. The written form is just an object that is opened and
 * closed at once. Reading skips whatever tagged fields lie inside the object's bounds and returns
 * a new empty instance.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import app.core.ParcelReader

/** A billing entry carried inside a masked wallet. Written as an empty tagged object. */
class BillingRecord : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nothing is written between beginObject and finishObject.
        ParcelReader.finishObject(dest, ParcelReader.beginObject(dest))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BillingRecord> {
            override fun createFromParcel(source: Parcel): BillingRecord {
                val end = ParcelReader.readHeader(source)
                // Every field is unknown to this class, so each header is read and its payload
                // skipped until end.
                while (source.dataPosition() < end) ParcelReader.skipUnknownField(source, source.readInt())
                ParcelReader.finishHeader(source, end)
                return BillingRecord()
            }

            override fun newArray(size: Int): Array<BillingRecord?> = arrayOfNulls(size)
        }
    }
}
