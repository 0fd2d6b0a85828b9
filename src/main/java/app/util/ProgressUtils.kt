package app.util

import app.callbacks.AppUtils2
import app.callbacks.AppUtils

/** Progress dialog helpers. */
object ProgressUtils {

    /** Hides the app's progress dialog if it is showing. */
    @JvmStatic
    fun hideProgress() {
        AppUtils2.dismissProgressDialog()
    }
}
