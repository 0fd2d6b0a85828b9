package app.callbacks

import java.util.Calendar
import java.util.Date

/** Date formatting under the name DateUtils: the same helpers as [DateUtils2]. */
object DateUtils {

    /** A calendar at the current time. */
    @JvmStatic
    fun getCurrentCalendar(): Calendar = Calendar.getInstance()

    /** [date] in [format], device locale. */
    @JvmStatic
    fun formatDate(format: String, date: Date): String = app.callbacks.formatDate(format, date)

    /** [date] in [format], device locale (day and month names localized). */
    @JvmStatic
    fun getFormattedDate(format: String, date: Date): String = app.callbacks.formatDate(format, date)

    /** [date] in [format] with US names. */
    @JvmStatic
    fun formatDateUs(format: String, date: Date): String = app.callbacks.formatDateUs(format, date)

    /** The current time at +05:30 in [format]. */
    @JvmStatic
    fun formatNowInIst(format: String): String = app.callbacks.formatNowInIst(format)

    /** [dateStr] read in [srcFormat] (as UTC when [utc]) and written in [format]; unchanged when unreadable. */
    @JvmStatic
    @JvmOverloads
    fun reformatDate(dateStr: String?, srcFormat: String, format: String, utc: Boolean = false): String =
        app.callbacks.reformatDate(dateStr ?: "", srcFormat, format, utc)
}
