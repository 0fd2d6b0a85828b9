/*
 * Sends root-check messages to Android's log under one shared tag, either as info or as error.
 */
package rootlogging

import android.util.Log

/** Log of the root checks. */
object RootLog {
    private const val TAG = "RootCheck"

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }
}
