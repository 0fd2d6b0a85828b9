package app.util

import app.callbacks.AppUtils

/** Progress dialog helpers. */
object ProgressUtils {

    /** Hides the app's progress dialog if it is showing. */
    @JvmStatic
    fun hideProgress() {
        AppUtils.dismissProgressDialog()
    }
}
