package analytics

import android.os.Bundle

/** Told when a crash-report event was not sent to analytics (no analytics present). */
interface LoggingListener {
    fun logCrashlyticsSkipped(crashlyticsMsg: Bundle)
}
