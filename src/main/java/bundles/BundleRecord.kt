package bundles

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.core.ParcelReader

/** A parcelable wrapper around one bundle (tagged field 2). */
class BundleRecord(val bundle: Bundle?) : Parcelable {
    override fun describeContents(): Int = 0

    /** The bundle as tagged field 2 (MultiParcelableCreator kind 14). */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = ParcelReader.beginObject(dest)
        if (bundle != null) {
            dest.writeInt(-0x10000 or 2)
            dest.writeInt(0)
            val fieldStart = dest.dataPosition()
            dest.writeBundle(bundle)
            ParcelReader.finishObject(dest, fieldStart)
        }
        ParcelReader.finishObject(dest, start)
    }
}
