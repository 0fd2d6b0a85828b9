package reporting

import android.util.Log
import app.model.AnalyticsEvent
import prefs.UpdateDates

/** Logs errors the app catches and goes on from, and records the configuration data sets loaded. */
object ErrorReporter {
    private const val TAG = "ErrorReporter"

    /** A caught error with no details: logged with the reporting call's stack. */
    @JvmStatic
    fun report() {
        Log.w(TAG, "caught error", Throwable())
    }

    /** A caught exception, or an error event. */
    @JvmStatic
    fun report(error: Any?) {
        if (error is Throwable) Log.w(TAG, "caught error", error) else record(error)
    }

    /** An event: a configuration data set loaded (its update code is recorded in [UpdateDates]), or another one, logged. */
    @JvmStatic
    fun record(event: Any?) {
        if (event is AnalyticsEvent && event.code.isNotEmpty()) UpdateDates.set(event.code) else Log.w(TAG, "event: $event")
    }
}
