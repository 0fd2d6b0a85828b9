/*
 * Holds a badge's settings as mutable fields and writes them to a Parcel in one fixed order:
 * alpha, seven nullable values, height, text, number, maxCharacterCount, numberPadding, the two
 * descriptions, horizontalOffset, ten nullable values, then visible, numberLocale and gravityFlag.
 * A reader must consume exactly this order; resId is not written.
 */
package badge

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

/** The saved state of a badge: colours, text, number limits, offsets, visibility and locale. */
class BadgeRecord(val resId: Int) : Parcelable {
    var alpha: Int = 255
    var textColor: Int? = null
    var borderColor: Int? = null
    var gradientColor: Int? = null
    var shadowColor: Int? = null
    var backgroundAlpha: Int? = null
    var badgeAlpha: Int? = null
    var width: Int? = null
    var height: Int = 255
    var text: String? = null
    var number: Int = -2
    var maxCharacterCount: Int = -2
    var numberPadding: Int = -2
    var contentDescriptionNumberless: String? = null
    var contentDescriptionQuantityStrings: String? = null
    var horizontalOffset: Int = 0
    var topOffset: Int? = null
    var bottomOffset: Int? = null
    var leftOffset: Int? = null
    var rightOffset: Int? = null
    var minWidth: Int? = null
    var minHeight: Int? = null
    var horizontalPadding: Int? = null
    var verticalPadding: Int? = null
    var horizontalInset: Int? = null
    var verticalInset: Int? = null
    var visible: Boolean? = true
    var numberLocale: Locale? = null
    var gravityFlag: Boolean? = null

    /**
     * Zero, since nothing written here is a file descriptor.
     */
    override fun describeContents(): Int = 0

    /** The layout MultiParcelableCreator kind 5 reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(alpha)
        // The nullable Ints go through writeSerializable, which keeps null where writeInt cannot;
        // the reader must read these seven with readSerializable in this order.
        for (value in listOf(textColor, borderColor, gradientColor, shadowColor, backgroundAlpha, badgeAlpha, width)) {
            dest.writeSerializable(value)
        }
        dest.writeInt(height)
        dest.writeString(text)
        dest.writeInt(number)
        dest.writeInt(maxCharacterCount)
        dest.writeInt(numberPadding)
        dest.writeString(contentDescriptionNumberless)
        dest.writeString(contentDescriptionQuantityStrings)
        dest.writeInt(horizontalOffset)
        // Adding or moving a value here shifts every later value for the reader.
        for (value in listOf(
            topOffset, bottomOffset, leftOffset, rightOffset, minWidth, minHeight,
            horizontalPadding, verticalPadding, horizontalInset, verticalInset
        )) {
            dest.writeSerializable(value)
        }
        dest.writeSerializable(visible)
        // Locale is Serializable, so it travels the same way and may be null.
        dest.writeSerializable(numberLocale)
        dest.writeSerializable(gravityFlag)
    }
}
