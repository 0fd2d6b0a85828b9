/*
 * Holds display settings and writes them as one tagged object, with ids 1 to 11 in a fixed order.
 * Boolean fields are always written, as 1 or 0. The nullable records, the list, the period string
 * and the bundle are left out when null.
 */
package app.parcel2

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/** Display settings: flags, linked records, in-app content, a period and its source bundle. */
class SettingsRecord : Parcelable {
    var hideZeroValues: Boolean = false
    var isSiteBreakdown: Boolean = false
    var flagRecord: FlagRecord? = null
    var isSorted: Boolean = false
    var mediaRecord: MediaRecord? = null
    var inAppContent: ArrayList<*>? = null
    var referenceRecord: ReferenceRecord? = null
    var codeRecord: CodeRecord? = null
    /**
     * Unlike the other flags, this starts as true, so a new record writes 1 under id 9.
     */
    var isEnabled: Boolean = true
    var period: String? = null
    var source: Bundle? = null

    override fun describeContents(): Int = 0

    /** Tagged fields 1 to 11 (MultiParcelableCreator kind 3). */
    override fun writeToParcel(dest: Parcel, flags: Int) = TaggedWriter.obj(dest) {
        TaggedWriter.boolean(dest, 1, hideZeroValues)
        TaggedWriter.boolean(dest, 2, isSiteBreakdown)
        TaggedWriter.parcelable(dest, 3, flagRecord, flags)
        TaggedWriter.boolean(dest, 4, isSorted)
        TaggedWriter.parcelable(dest, 5, mediaRecord, flags)
        // Written with Parcel.writeList, so every element must be a value Parcel can write.
        TaggedWriter.list(dest, 6, inAppContent)
        TaggedWriter.parcelable(dest, 7, referenceRecord, flags)
        TaggedWriter.parcelable(dest, 8, codeRecord, flags)
        TaggedWriter.boolean(dest, 9, isEnabled)
        TaggedWriter.string(dest, 10, period)
        TaggedWriter.bundle(dest, 11, source)
    }
}
