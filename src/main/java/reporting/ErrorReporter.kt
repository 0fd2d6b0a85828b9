package reporting

import android.util.Log

/** Logs errors the app catches and goes on from, and the error events it records. */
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

    /** An error event (e.g. a failed save of server data). */
    @JvmStatic
    fun record(event: Any?) {
        Log.w(TAG, "error event: $event")
    }
}
