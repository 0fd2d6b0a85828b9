package app.callbacks

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats dates for display in a pattern and reads typed dates back. */
object DateFormatter {

    /** [value] read in [pattern] (the app's pattern when blank); the current time when it cannot be read. */
    @JvmStatic
    fun parseDateOrNow(value: String, pattern: String): Date {
        val p = if (pattern.isBlank()) AppUtils.getDateFormatPattern() else pattern
        return try {
            SimpleDateFormat(p, Locale.ENGLISH).parse(value) ?: Date()
        } catch (e: Exception) {
            Date()
        }
    }

    /** [date] in [pattern], device locale. */
    @JvmStatic
    fun format(pattern: String, date: Date): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    /** [date] in [pattern]; empty when there is no date. */
    @JvmStatic
    fun formatDate(pattern: String, date: Date?): String = if (date == null) "" else format(pattern, date)

    /** [date] in the app's date pattern; empty when there is no date. */
    @JvmStatic
    fun formatDefault(date: Date?): String = formatDate(AppUtils.getDateFormatPattern(), date)
}
