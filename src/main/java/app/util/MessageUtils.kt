package app.util

import android.app.Activity
import app.callbacks.AppUtils

/** Shows short messages to the user. */
object MessageUtils {

    /** Shows [message] in a snackbar on [activity]. */
    @JvmStatic
    fun showMessage(activity: Activity?, message: String?) {
        AppUtils.showSnackBarOnActivityCallError(activity, message)
    }
}
