/*
 * A plain holder of seventeen nullable strings that is passed between screens as a Parcelable.
 * Every field starts null, and writeToParcel flattens them for the shared reader.
 */
package location

import android.os.Parcel
import android.os.Parcelable

/** Details of a location: 17 text values in a fixed order. */
class LocationDetails : Parcelable {
    var firstValue: String? = null
    var secondValue: String? = null
    var thirdValue: String? = null
    var fourthValue: String? = null
    var fifthValue: String? = null
    var sixthValue: String? = null
    var seventhValue: String? = null
    var eighthValue: String? = null
    var ninthValue: String? = null
    var tenthValue: String? = null
    var eleventhValue: String? = null
    var twelfthValue: String? = null
    var thirteenthValue: String? = null
    var fourteenthValue: String? = null
    var fifteenthValue: String? = null
    var sixteenthValue: String? = null
    var seventeenthValue: String? = null

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    override fun describeContents(): Int = 0

    /** The values in field order, the layout MultiParcelableCreator kind 28 reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This order is the wire format: the reader takes the strings back in the same sequence,
        // so moving, adding or removing a field shifts every later value. writeString keeps a
        // null, so an unset field reads back as null.
        dest.writeString(firstValue)
        dest.writeString(secondValue)
        dest.writeString(thirdValue)
        dest.writeString(fourthValue)
        dest.writeString(fifthValue)
        dest.writeString(sixthValue)
        dest.writeString(seventhValue)
        dest.writeString(eighthValue)
        dest.writeString(ninthValue)
        dest.writeString(tenthValue)
        dest.writeString(eleventhValue)
        dest.writeString(twelfthValue)
        dest.writeString(thirteenthValue)
        dest.writeString(fourteenthValue)
        dest.writeString(fifteenthValue)
        dest.writeString(sixteenthValue)
        dest.writeString(seventeenthValue)
    }
}
