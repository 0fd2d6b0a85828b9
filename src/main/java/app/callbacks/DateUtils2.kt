package app.callbacks

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.attachment.DateRangeSelection
import bc.RangeDateSelector
import com.braintreepayments.api.k_2
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.google.android.material.datepicker.SingleDateSelector
import com.google.android.material.datepicker.a_2
import com.google.android.material.datepicker.u_2
import com.pelnelio.intellismart.dgvcl.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Shared parser list; the first pattern that parses wins, so order matters. SimpleDateFormat.parse
 * may stop before the end of the text, so the longer "with time" patterns come before their
 * date-only forms, or the time part would be dropped. Day-first "dd/MM/yy" is tried before
 * "MM/dd/yy", so "03/04/yy" reads as day 3 of month 4. These instances are shared, and
 * SimpleDateFormat keeps state while parsing, so they must not be used from several threads at
 * once.
 */
val dateFormats: List<SimpleDateFormat> = arrayListOf(
    *arrayOf(
        SimpleDateFormat(
            AppUtils.getDateFormatPattern(),
            Locale.getDefault()
        ),
        SimpleDateFormat("MMMM dd',' yyyy hh:mm aaa", Locale.getDefault()),
        SimpleDateFormat("MMMM dd',' yyyy", Locale.getDefault()),
        SimpleDateFormat("dd/MM/yy hh:mm aaa", Locale.getDefault()),
        SimpleDateFormat("MM yyyy", Locale.getDefault()),
        SimpleDateFormat("M yyyy", Locale.getDefault()),
        SimpleDateFormat("dd/MM/yy", Locale.getDefault()),
        SimpleDateFormat("MM/dd/yy", Locale.getDefault()),
        SimpleDateFormat("dd-MM-yy", Locale.getDefault()))
)

/**
 * Uses device time zone and 24-hour "HH", so 14:03 prints as 14:03 and gives 13:58.
 */
fun currentTimeMinusFiveMinutes(): String {
    val dateFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault())
    val calendar = Calendar.getInstance()
    calendar.time = Date()  // set to current time
    calendar.add(Calendar.MINUTE, -5)
    return dateFormat.format(calendar.time)
}

/**
 * Tries the caller's format first, then every entry of dateFormats in order. Returns null only
 * when none of them can parse the string.
 */
fun parseDate(dateString: String, dateFormat: SimpleDateFormat?): Date? {
    val formatsToTry: MutableList<SimpleDateFormat> = ArrayList()
    if (dateFormat != null) {
        formatsToTry.add(dateFormat)
    }
    formatsToTry.addAll(dateFormats)

    for (format in formatsToTry) {
        try {
            return Date(format.parse(dateString).time)
        } catch (e: ParseException) {
        }
    }

    return null
}


/**
 * An invalid pattern makes the SimpleDateFormat constructor throw; that is caught here and yields
 * "".
 */
fun formatDate(format: String, date: Date): String {
    return try {
        SimpleDateFormat(format, Locale.getDefault()).format(date)
    } catch (e: Exception) {
        ""
    }
}


fun formatDateUs(format: String, date: Date): String {
    return try {
        SimpleDateFormat(format, Locale.US).format(date)
    } catch (e: Exception) {
        ""
    }
}

/**
 * Always formats at +05:30 whatever the device zone is. For example, millis 0 (00:00 UTC) prints
 * the epoch day because it is 05:30 there.
 */
fun formatMillisAsDate(millis: Long): String {
    val shortDateFormat = SimpleDateFormat("MMMM dd, yyyy", Locale.US)
    shortDateFormat.timeZone = TimeZone.getTimeZone("GMT+05:30") // Set to IST

    val calendar = Calendar.getInstance()
    calendar.timeInMillis = millis

    return shortDateFormat.format(calendar.time)
}

/**
 * Parses with Locale.ENGLISH so English month names parse on any device language. Output uses the
 * device locale and device zone, so with utc=true an input of 10:00 prints 15:30 on a +05:30
 * device. Any failure returns dateStr unchanged.
 */
fun reformatDate(dateStr: String, srcDateformatStr: String, format: String, utc: Boolean): String {
    return try {
        val originalFormat = SimpleDateFormat(srcDateformatStr, Locale.ENGLISH)
        if (utc) {
            originalFormat.timeZone = TimeZone.getTimeZone("UTC")
        }
        val date = originalFormat.parse(dateStr)
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        sdf.format(date!!)
    } catch (e: Exception) {
        dateStr
    }
}

fun reformatDateLocal(dateStr: String, srcDateformatStr: String, format: String): String {
    return reformatDate(dateStr, srcDateformatStr, format, false)
}

/**
 * A blank format falls back to the app pattern. On failure this returns the current time, so
 * callers cannot tell a bad input from "now".
 */
fun parseDateOrNow(dateString: String, format: String): Date {
    return try {
        val sdf = if (StringUtils.isNotEmpty(format)) {
            SimpleDateFormat(format, Locale.ENGLISH)
        } else {
            SimpleDateFormat(AppUtils.getDateFormatPattern(), Locale.ENGLISH)
        }
        return sdf.parse(dateString) ?: Date()
    } catch (e: Exception) {
        Date()
    }
}


/**
 * month is 0-based as in Calendar.MONTH (0 = January). clear() zeroes the day and time fields.
 * Without it, today's day-of-month stays set, and day 31 with month 1 would roll into the next
 * month.
 */
fun formatMonthYear(year: Int, month: Int, format: String): String {
    val calendar = Calendar.getInstance(Locale.getDefault())
    calendar.clear()
    calendar[Calendar.YEAR] = year
    calendar[Calendar.MONTH] = month
    val sdf = SimpleDateFormat(format, Locale.ENGLISH)
    return sdf.format(calendar.time)
}

fun formatMonthAndYear(year: Int, month: Int): String {
    val calendar = Calendar.getInstance(Locale.getDefault())
    calendar.clear()
    calendar[Calendar.YEAR] = year
    calendar[Calendar.MONTH] = month
    val sdf = SimpleDateFormat("MMM yyyy", Locale.getDefault())
    return sdf.format(calendar.time)
}
fun formatMonthAndTwoDigitYear(year:Int,month: Int):String
{
    val calendar = Calendar.getInstance(Locale.getDefault())
    calendar.clear()
    calendar[Calendar.YEAR] = year
    calendar[Calendar.MONTH] = month
    val sdf = SimpleDateFormat("MMM yy", Locale.getDefault())
    return sdf.format(calendar.time)
}
fun formatMonthName(year:Int,month: Int):String
{
    val calendar = Calendar.getInstance(Locale.getDefault())
    calendar.clear()
    calendar[Calendar.YEAR] = year
    calendar[Calendar.MONTH] = month
    val sdf = SimpleDateFormat("MMM", Locale.getDefault())
    return sdf.format(calendar.time)
}

fun getCalendar(): Calendar {
    return Calendar.getInstance()
}

/**
 * Current datetime in Indian Standard Time (IST).
 * @param format the output date pattern
 */
fun formatNowInIst(format: String): String {
    val now = Date()
    val shortDateFormat = SimpleDateFormat(format, Locale.US)
    shortDateFormat.timeZone = TimeZone.getTimeZone("GMT+05:30")
    return shortDateFormat.format(now)
}

/**
 * Returns the current UTC timestamp as a string in the format MM/dd/yyyy hh:mm:ss a
 *
 * @return a string containing the current UTC timestamp
 */
fun getCurrentUtcTimestamp(): String {
    val sdf = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault())
    sdf.timeZone = TimeZone.getTimeZone("Etc/UTC")
    // format is called twice, so the logged value can differ from the returned one when a second
    // boundary passes between the calls.
    k_2.i("SCMDateUtils","current time in gmt ->"+ sdf.format(Date()))
    return sdf.format(Date())
}

/**
 * Adds a certain number of months to a Calendar instance.
 *
 * @param calendar The Calendar instance to be modified.
 * @param monthsToAdd The number of months to add.
 * @return The resulting date after adding the specified number of months.
 */
fun addMonths(calendar: Calendar, monthsToAdd: Int): Date {
    // Mutates the passed calendar. Calendar.add clamps the day, so day 31 plus one month lands on
    // the last day of a shorter month.
    calendar.add(Calendar.MONTH, monthsToAdd)
    return calendar.time
}

/**
 * Returns the number of days from now until the given date, rounded up.
 *
 * @param date1 the input date, parsed with [parseDate]
 * @return an integer representing number of days until the input date
 */
fun daysUntil(date1: String): Int {
    // An unparseable string falls back to time 0, giving a large negative result.
    val today = parseDate(date1,null)
    val now = Date()
    val diff = (today?.time ?: 0) - now.time
    // Rounds up: 1.5 days ahead gives 2, and 12 hours in the past gives ceil(-0.5) = 0.
    return Math.ceil(diff / (1000.0 * 60 * 60 * 24)).toInt()

}

/**
 * Returns the locale for the app's selected language.
 *
 * @return a [Locale] instance for the app's language code
 */
fun getAppLocale(): Locale {
    val languageCode = AppUtils2.getLanguageCode().lowercase()

    // Every branch builds the Locale from the lowercased code.
    return when (languageCode) {
        "es" -> Locale(languageCode)
        "fr" -> Locale(languageCode)
        "en" -> Locale(languageCode)
        else -> Locale(languageCode)
    }
}

/**
 * Returns the timestamp for yesterday in the format MM/dd/yyyy HH:mm:ss
 *
 * @return the timestamp for yesterday as a String
 */
fun getYesterdayTimestamp(): String {
    val dateFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault())
    val calendar = Calendar.getInstance()
    // Rolls across month and year boundaries, so the first of a month gives the last day of the
    // previous month.
    calendar.add(Calendar.DAY_OF_MONTH, -1)
    return dateFormat.format(calendar.time)
}

/**
 * Formats a [Date] using a custom format or the default app date format.
 *
 * @param customFormat Optional custom date format string
 * @param date Date to format
 * @return Formatted date string
 */
fun formatDateWith(customFormat: String?, date: Date): String {
    val sdf = when {
        StringUtils.isNotEmpty(customFormat) -> SimpleDateFormat(customFormat!!, Locale.getDefault())
        else -> SimpleDateFormat(AppUtils.getDateFormatPattern(), Locale.getDefault())
    }
    return try {
        sdf.format(date)
    } catch (ex: Exception) {
        ""
    }
}


/**
 * Formats a date using the app's default date format.
 */
fun formatDefault(date: Date): String {
    return SimpleDateFormat(AppUtils.getDateFormatPattern(), Locale.getDefault()).format(date)
}

/**
 * Checks if the given date is before today's date.
 *
 * @param givenDateString The given date string.
 * @param pattern The date format pattern.
 * @return `true` if the given date is before today's date, `false` otherwise.
 */
fun isDateBeforeToday(givenDateString: String, pattern: String): Boolean {
    return try {
        val sdf = SimpleDateFormat(pattern, Locale.ENGLISH)

        // Both sides are cut to midnight, so only the calendar day counts; a date equal to today
        // gives false.
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time

        val givenDate = sdf.parse(givenDateString)?.let { parsed ->
            Calendar.getInstance().apply {
                time = parsed
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.time
        }

        // An unparseable string reaches the catch and gives false.
        givenDate!!.before(today)
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}


/**
 * Formats ISO datetime to "MMM yyyy" format using app locale
 *
 * @param isoDate Date in ISO format (yyyy-MM-dd'T'HH:mm:ss)
 * @return Formatted month and year string
 */
fun formatMonthAndYearFromIso(isoDate: String): String {
    return try {
        // parse stops after the seconds field, so a trailing fraction or zone suffix is ignored
        // rather than rejected.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val date = inputFormat.parse(isoDate)
        Calendar.getInstance()
        val cal = Calendar.getInstance().apply { time = date!! }

        val monthFormat = SimpleDateFormat("MMM", getAppLocale())
        val yearFormat = SimpleDateFormat("yyyy", getAppLocale())

        val month = monthFormat.format(date)
        val year = yearFormat.format(date)

        "$month $year"
    } catch (ex: Exception) {
        isoDate
    }
}

/**
 * Formats a date string into the app's date format using the app locale.
 *
 * @param originalDate The original date string.
 * @param secondPattern The pattern of the original date string.
 * @return The formatted date string.
 */
fun formatDateLocalized(originalDate: String, secondPattern: String): String {
    return try {
        val inputFormat = SimpleDateFormat(secondPattern, Locale.getDefault())
        val outputFormat = SimpleDateFormat(AppUtils.getDateFormatPattern(), getAppLocale())
        val date = inputFormat.parse(originalDate)
        outputFormat.format(date ?: Date())
    } catch (ex: Exception) {
        // Fallback tries every known pattern. If none matches, today's date is formatted, so this
        // never returns the input string.
        val date = parseDate(originalDate, null)
        SimpleDateFormat(AppUtils.getDateFormatPattern(), getAppLocale()).format(date ?: Date())
    }
}


/**
 * Formats a time string into either 24-hour or 12-hour AM/PM format depending on [AppUtils.is24HourFormat].
 *
 * @param originalDate The original date string.
 * @param secondPattern The pattern of the original date string.
 * @return The formatted time string.
 */
fun formatTimeForLocale(originalDate: String, secondPattern: String): String {
    return try {
        val inputFormat = SimpleDateFormat(secondPattern, Locale.getDefault())

        val outputFormat = if (AppUtils.is24HourFormat()) {
            SimpleDateFormat("HH:mm", getAppLocale())
        } else {
            SimpleDateFormat("hh:mm aa", getAppLocale())
        }

        val date = inputFormat.parse(originalDate)
        outputFormat.format(date ?: Date())
    } catch (ex: Exception) {
        // Same fallback as formatDateLocalized: unmatched input yields the current time.
        val date = parseDate(originalDate, null)
        if (AppUtils.is24HourFormat()) {
            SimpleDateFormat("HH:mm", getAppLocale()).format(date ?: Date())
        } else {
            SimpleDateFormat("hh:mm aa", getAppLocale()).format(date ?: Date())
        }
    }
}

/**
 * Formats a month and short-year string using the provided date and pattern.
 *
 * @param date The date string to format.
 * @param pattern The pattern of the provided date string.
 * @return The formatted month and short-year string.
 */
fun formatMonthAndShortYear(date: String, pattern: String): String {
    return try {
        // parseDate returns null rather than throwing, so an unmatched string yields the current
        // month and year.
        val parsedDate = parseDate(date, SimpleDateFormat(pattern,Locale.getDefault()))
        val month = SimpleDateFormat("MMM", getAppLocale()).format(parsedDate ?: Date())
        val year = SimpleDateFormat("yy", getAppLocale()).format(parsedDate ?: Date())
        "$month $year"
    } catch (e: ParseException) {
        date
    }
}

//MATERIAL DATEPICKER
fun showDatePicker(
    fragmentManager: FragmentManager,
    callback: MaterialPickerOnPositiveButtonClickListener<Long>,
    title: String,
    minValue: Date?,
    maxValue: Date?,
    currentValue: Date?,
    validator: CalendarConstraints.DateValidator? = null
) {
    
    val dateSelector = SingleDateSelector()
    val builder = u_2(dateSelector)
    
    val calendar: Calendar = getCalendar()

    val constraintsBuilder = a_2()
    // Stays 0 when minValue is null; 0 is treated as "unset" at the openAt check below.
    var startMillis: Long = 0
    if (minValue != null) {
        calendar.time = minValue
        startMillis = calendar.timeInMillis
        // The shifted value goes only to constraintsBuilder.a, and startMillis is then reset to
        // the unshifted millis for the range selector. At +05:30 the offset is 19,800,000 ms.
        val offset = TimeZone.getDefault().getOffset(startMillis)
        startMillis += offset
        constraintsBuilder.a = startMillis
        startMillis = calendar.timeInMillis
    }
    
    var endMillis: Long = 0
    if (maxValue != null) {
        calendar.time = maxValue
        endMillis = calendar.timeInMillis
        val offset = TimeZone.getDefault().getOffset(endMillis)
        endMillis += offset
        constraintsBuilder.b = endMillis
        endMillis = calendar.timeInMillis
    }
    
    if (StringUtils.isNotEmpty(title)) {
        builder.d = title
        builder.c = 0
    }
    
    if (validator != null) {
        constraintsBuilder.e = validator
    } else {
        // Replaced below when currentValue is null; both branches give the same result when no
        // validator is passed.
        val rangeDateSelector = RangeDateSelector(startMillis, endMillis)
        constraintsBuilder.e = rangeDateSelector
    }
    
    if (currentValue != null) {
        calendar.time = currentValue
        var currentMillis = calendar.timeInMillis
        val offset = TimeZone.getDefault().getOffset(currentMillis)
        currentMillis += offset
        builder.e = (currentMillis)
        constraintsBuilder.c = (currentMillis)
    } else {
        var openAt: Long = 0
        if (validator != null) {
            constraintsBuilder.e = (validator)
            // Only a DateRangeSelection supplies its own bounds for choosing openAt.
            if (validator is DateRangeSelection) {
                val ndate = validator
                startMillis = ndate.startMillis
                endMillis = ndate.endMillis
            }
        } else {
            val rangeDateSelector = RangeDateSelector(startMillis, endMillis)
            constraintsBuilder.e = (rangeDateSelector)
        }
        if (startMillis != 0L && endMillis != 0L) {
            // Opens at the later of the two bounds; for example, start 1000 and end 5000 gives
            // 5000. This happens only when both bounds are non-zero.
            openAt = if (endMillis <= startMillis) startMillis else endMillis
            constraintsBuilder.c = (openAt)
        }
    }
    
    builder.b = (constraintsBuilder.a())
    builder.a = R.style.HideToggleMaterialCalendarTheme
    
    // The library's builder picks the default header title, stores the selection as its UTC day and opens
    // at the selected month if in range, else the current month, else the start month.
    val pickerBuilder = MaterialDatePicker.Builder.datePicker()
        .setTheme(builder.a)
        .setCalendarConstraints(builder.b)
        .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
    if (builder.d != null) pickerBuilder.setTitleText(builder.d)
    // builder.e is set above only when currentValue was given.
    if (builder.e != null) pickerBuilder.setSelection(builder.e)
    val picker = pickerBuilder.build()

    // The selection is handed on with the device time zone's offset taken off (a null one unchanged).
    picker.addOnPositiveButtonClickListener { selection ->
        callback.onPositiveButtonClick(selection?.let { it - TimeZone.getDefault().getOffset(it) })
    }

    val tag = picker.tag
    picker.show(fragmentManager, tag ?: "MATERIAL_DATE_PICKER")

        }
/**
 * Passes a null validator, so the picker builds a RangeDateSelector from minValue and maxValue.
 */
fun showDatePickerWithDefaults(
    fragmentManager: FragmentManager,
    callback: MaterialPickerOnPositiveButtonClickListener<Long>,
    title: String = "",
    minValue: Date? = null,
    maxValue: Date? = null,
    currentValue: Date? = null,
) {
    showDatePicker(
        fragmentManager,
        callback,
        title,
        minValue,
        maxValue,
        currentValue,
        null
    )
}
