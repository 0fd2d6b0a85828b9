package measure

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/** The saved state of a slider: its range, values, step and focus. */
class MeasureRecord : View.BaseSavedState {
    var firstFloat: Float = 0f
    var secondFloat: Float = 0f
    var floatValues: ArrayList<Float> = ArrayList()
    var thirdFloat: Float = 0f
    var flag: Boolean = false

    constructor(superState: Parcelable?) : super(superState)

    /** Reads the parent's state; the caller reads the fields after it. */
    constructor(source: Parcel) : super(source)

    /** The layout MultiParcelableCreator kind 11 reads. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeFloat(firstFloat)
        out.writeFloat(secondFloat)
        out.writeList(floatValues)
        out.writeFloat(thirdFloat)
        out.writeBooleanArray(booleanArrayOf(flag))
    }
}
