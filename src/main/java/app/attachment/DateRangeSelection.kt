package app.attachment

import android.os.Parcel
import android.os.Parcelable
import bc.RangeDateSelector
import com.google.android.material.datepicker.CalendarConstraints

/**
 * Date-picker validator over a range whose bounds the picker may read ([startMillis] to [endMillis],
 * local instants; a bound of 0 is open): the days inside it are selectable.
 */
class DateRangeSelection(val startMillis: Long, val endMillis: Long) :
    CalendarConstraints.DateValidator by RangeDateSelector(startMillis, endMillis) {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DateRangeSelection> {
            override fun createFromParcel(source: Parcel) = DateRangeSelection(source.readLong(), source.readLong())
            override fun newArray(size: Int): Array<DateRangeSelection?> = arrayOfNulls(size)
        }
    }
}
