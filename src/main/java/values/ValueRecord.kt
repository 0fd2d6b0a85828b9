package values

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.parcel2.MultiParcelableCreator

/** The saved state of a view that keeps one optional int value after its parent's state. */
class ValueRecord : View.BaseSavedState {
    var value: Int? = null

    constructor(superState: Parcelable?) : super(superState)

    /** Reads the parent's state; the caller reads [value] after it. */
    constructor(source: Parcel) : super(source)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeValue(value)
    }

    companion object {
        @JvmField
        val CREATOR = MultiParcelableCreator(6)
    }
}
