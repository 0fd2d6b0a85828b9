package prefs

import android.content.Context
import app.prefs.PreferenceHelper
import com.pelnelio.scm.application.GlobalAccess
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Last-update date of each start-up configuration item, by its update code ("3" URLs, "4" features,
 * "6" validation rules, "8" labels, "10" supported languages); "" when the item was never loaded.
 * The labels' date is the one their parser keeps as "multilingualupdate".
 */
object UpdateDates {

    private const val FILE = "com.pelnelio.scm.update_dates"
    private const val LABELS = "8"
    private const val LABELS_KEY = "multilingualupdate"

    /** The format the dates are kept and sent in. */
    const val FORMAT = "MM/dd/yyyy HH:mm:ss"

    /** The last-update date of item [code], or "" when it was never loaded. */
    @JvmStatic
    fun get(code: String): String =
        if (code == LABELS) PreferenceHelper.getPreference(LABELS_KEY, "") as? String ?: ""
        else prefs().getString(code, "") ?: ""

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
