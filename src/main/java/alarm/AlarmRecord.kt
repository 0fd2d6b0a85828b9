package alarm

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable

/** A scheduled alarm: the intent it fires and whether it repeats. */
class AlarmRecord(val intent: PendingIntent?, val enabled: Boolean) : Parcelable {
    override fun describeContents(): Int = 0

    /** The intent, then the flag as an int (MultiParcelableCreator kind 13). */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intent, flags)
        dest.writeInt(if (enabled) 1 else 0)
    }
}
