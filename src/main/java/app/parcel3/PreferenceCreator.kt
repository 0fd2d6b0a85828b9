/*
 * Rebuilds a PreferenceData from a Parcel by reading eight strings in a fixed order and using an
 * empty string for any null. The writing side must emit the same fields in the same order.
 */
package app.parcel3

import android.os.Parcel
import android.os.Parcelable

class PreferenceCreator : Parcelable.Creator<PreferenceData> {
    override fun createFromParcel(parcel: Parcel): PreferenceData {
        return PreferenceData().apply {
            utilityAccountNumber = parcel.readString() ?: ""
            updatedBy = parcel.readString() ?: ""
            timestamp = parcel.readString() ?: ""
            userId = parcel.readString() ?: ""
            isAgent = parcel.readString() ?: ""
            isQuietHours = parcel.readString() ?: ""
            quietHours = parcel.readString() ?: ""
            notificationTypes = parcel.readString() ?: ""
        }
    }

    /**
     * Array slots start as null, and the framework fills them as elements are created.
     */
    override fun newArray(size: Int): Array<PreferenceData?> {
        return arrayOfNulls(size)
    }
}
