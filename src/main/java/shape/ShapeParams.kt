/*
 * Carries every setting of a configurable shape drawable so it can pass through a Parcel.
 * writeToParcel writes the fields strictly in constructor order: booleans as one byte of 1 or 0,
 * the nullable centre colour through writeValue, and the colour state lists through
 * writeParcelable, so a null survives the trip. Whatever reads this data must take the same values
 * in the same sequence, and a field added here has to be added at the same position on both sides.
 */
package shape

import android.content.res.ColorStateList
import android.os.Parcel
import android.os.Parcelable

/**
 * The 48 settings of a shape drawable: shape and ring, corners, gradient, size, fill, stroke and dash,
 * rotation, scale, flip and ripple.
 */
class ShapeParams(
    var shape: Int,
    var innerRadius: Int,
    var innerRadiusRatio: Float,
    var thickness: Int,
    var thicknessRatio: Float,
    var useLevelForRing: Boolean,
    var cornerRadius: Int,
    var topLeftRadius: Int,
    var topRightRadius: Int,
    var bottomRightRadius: Int,
    var bottomLeftRadius: Int,
    var useGradient: Boolean,
    var type: Int,
    var angle: Int,
    var centerX: Float,
    var centerY: Float,
    var useCenterColor: Boolean,
    var startColor: Int,
    var centerColor: Int?,
    var endColor: Int,
    var gradientRadiusType: Int,
    var gradientRadius: Float,
    var useLevelForGradient: Boolean,
    var width: Int,
    var height: Int,
    var solidColor: Int,
    var solidColorStateList: ColorStateList?,
    var strokeWidth: Int,
    var strokeColor: Int,
    var strokeColorStateList: ColorStateList?,
    var dashWidth: Int,
    var dashGap: Int,
    var useRotate: Boolean,
    var pivotX: Float,
    var pivotY: Float,
    var fromDegrees: Float,
    var toDegrees: Float,
    var useScale: Boolean,
    var scaleLevel: Int,
    var scaleGravity: Int,
    var scaleWidth: Float,
    var scaleHeight: Float,
    var useFlip: Boolean,
    var orientation: Int,
    var useRipple: Boolean,
    var rippleColor: Int,
    var rippleColorStateList: ColorStateList?,
    var rippleRadius: Int
) : Parcelable {
    /**
     * No file descriptors are written, so the content flags are zero.
     */
    override fun describeContents(): Int = 0

    /** The settings in constructor order, the layout MultiParcelableCreator kind 18 reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(shape)
        dest.writeInt(innerRadius)
        dest.writeFloat(innerRadiusRatio)
        dest.writeInt(thickness)
        dest.writeFloat(thicknessRatio)
        // Each boolean takes one byte. A reader must read a byte and compare it with zero, not
        // read an int.
        dest.writeByte(if (useLevelForRing) 1 else 0)
        dest.writeInt(cornerRadius)
        dest.writeInt(topLeftRadius)
        dest.writeInt(topRightRadius)
        dest.writeInt(bottomRightRadius)
        dest.writeInt(bottomLeftRadius)
        dest.writeByte(if (useGradient) 1 else 0)
        dest.writeInt(type)
        dest.writeInt(angle)
        dest.writeFloat(centerX)
        dest.writeFloat(centerY)
        dest.writeByte(if (useCenterColor) 1 else 0)
        dest.writeInt(startColor)
        // centerColor is a nullable Int, so writeValue writes a type tag before it, and a null
        // reads back as null.
        dest.writeValue(centerColor)
        dest.writeInt(endColor)
        dest.writeInt(gradientRadiusType)
        dest.writeFloat(gradientRadius)
        dest.writeByte(if (useLevelForGradient) 1 else 0)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(solidColor)
        // writeParcelable writes the class name and then the list, or a null marker when the list
        // is null. The reader therefore needs a class loader that can load ColorStateList.
        dest.writeParcelable(solidColorStateList, flags)
        dest.writeInt(strokeWidth)
        dest.writeInt(strokeColor)
        dest.writeParcelable(strokeColorStateList, flags)
        dest.writeInt(dashWidth)
        dest.writeInt(dashGap)
        // The rotation settings follow in order: switch, pivot x and y, then start and end
        // degrees.
        dest.writeByte(if (useRotate) 1 else 0)
        dest.writeFloat(pivotX)
        dest.writeFloat(pivotY)
        dest.writeFloat(fromDegrees)
        dest.writeFloat(toDegrees)
        dest.writeByte(if (useScale) 1 else 0)
        dest.writeInt(scaleLevel)
        dest.writeInt(scaleGravity)
        dest.writeFloat(scaleWidth)
        dest.writeFloat(scaleHeight)
        dest.writeByte(if (useFlip) 1 else 0)
        dest.writeInt(orientation)
        dest.writeByte(if (useRipple) 1 else 0)
        dest.writeInt(rippleColor)
        dest.writeParcelable(rippleColorStateList, flags)
        // rippleRadius is the last value written. Any extra read after it would run past this
        // object's data.
        dest.writeInt(rippleRadius)
    }
}
