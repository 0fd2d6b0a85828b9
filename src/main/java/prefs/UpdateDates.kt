package prefs

import android.content.Context
import com.pelnelio.scm.application.GlobalAccess
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Last-update date of each start-up configuration item, by its update code ("3" URLs, "4" features,
 * "6" validation rules, "8" labels, "10" supported languages); "" when the item was never loaded.
 */
object UpdateDates {

    private const val FILE = "com.pelnelio.scm.update_dates"

    /** The format the dates are kept and sent in. */
    const val FORMAT = "MM/dd/yyyy HH:mm:ss"

    /** The last-update date of item [code], or "" when it was never loaded. */
    @JvmStatic
    fun get(code: String): String = prefs().getString(code, "") ?: ""

    /** Records that item [code] was loaded at [date] (now when left out). */
    @JvmStatic
    @JvmOverloads
    fun set(code: String, date: String = SimpleDateFormat(FORMAT, Locale.US).format(Date())) {
        prefs().edit().putString(code, date).apply()
    }

    /** The last-update time of item [code] in milliseconds, or null when never loaded or unreadable. */
    @JvmStatic
    fun time(code: String): Long? = try {
        SimpleDateFormat(FORMAT, Locale.US).parse(get(code))?.time
    } catch (e: Exception) {
        null
    }

    private fun prefs() = GlobalAccess.getGlobalAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE)
}
