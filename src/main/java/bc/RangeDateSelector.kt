package bc

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.CalendarConstraints
import java.util.Calendar
import java.util.TimeZone

/**
 * Date-picker validator allowing the days from [startMillis] to [endMillis] (local instants, compared by
 * calendar day against the picker's UTC-midnight dates); a bound of 0 is open.
 */
class RangeDateSelector(val startMillis: Long, val endMillis: Long) : CalendarConstraints.DateValidator {
    override fun isValid(date: Long): Boolean =
        (startMillis == 0L || date >= utcDay(startMillis)) && (endMillis == 0L || date <= utcDay(endMillis))

    /** UTC midnight of the local calendar day holding [millis]. */
    private fun utcDay(millis: Long): Long {
        val local = Calendar.getInstance().apply { timeInMillis = millis }
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        utc.clear()
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
        return utc.timeInMillis
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(startMillis)
        dest.writeLong(endMillis)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RangeDateSelector> {
            override fun createFromParcel(source: Parcel) = RangeDateSelector(source.readLong(), source.readLong())
            override fun newArray(size: Int): Array<RangeDateSelector?> = arrayOfNulls(size)
        }
    }
}
