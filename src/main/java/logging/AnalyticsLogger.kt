package logging

import android.util.Log

/** A logger under one tag that writes only while that tag is loggable at debug level. */
class AnalyticsLogger(private val tag: String) {

    /** Logs [message] (and [throwable]) at debug level. */
    fun log(message: String, throwable: Throwable?) {
        if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, message, throwable)
    }

    companion object {
        /** The crash reporting's logger. */
        @JvmField
        val logger = AnalyticsLogger("FirebaseCrashlytics")
    }
}
