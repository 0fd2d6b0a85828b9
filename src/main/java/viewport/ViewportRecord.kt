package viewport

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/** The saved state of a zoomable view: three floats, five ints and three flags. */
class ViewportRecord : View.BaseSavedState {
    var firstFloat: Float = 0f
    var secondFloat: Float = 0f
    var firstFlag: Boolean = false
    var thirdFloat: Float = 0f
    var firstInt: Int = 0
    var secondInt: Int = 0
    var thirdInt: Int = 0
    var fourthInt: Int = 0
    var fifthInt: Int = 0
    var secondFlag: Boolean = false
    var thirdFlag: Boolean = false

    constructor(superState: Parcelable?) : super(superState)

    /** Reads the parent's state; the caller reads the fields after it. */
    constructor(source: Parcel) : super(source)

    /** The layout MultiParcelableCreator kind 15 reads. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeFloat(firstFloat)
        out.writeFloat(secondFloat)
        out.writeByte(if (firstFlag) 1 else 0)
        out.writeFloat(thirdFloat)
        out.writeInt(firstInt)
        out.writeInt(secondInt)
        out.writeInt(thirdInt)
        out.writeInt(fourthInt)
        out.writeInt(fifthInt)
        out.writeByte(if (secondFlag) 1 else 0)
        out.writeByte(if (thirdFlag) 1 else 0)
    }
}
