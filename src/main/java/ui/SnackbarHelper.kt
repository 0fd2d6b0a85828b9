package ui

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Snackbars over an activity's content. */
object SnackbarHelper {
    /** Shows [message] for [duration] (a Snackbar LENGTH_ value) with one action [actionText] running [listener]. */
    @JvmStatic
    fun showSnackBar(activity: Activity, message: String?, duration: Int, actionText: String?, listener: View.OnClickListener?): Snackbar {
        val snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message.orEmpty(), duration)
        if (!actionText.isNullOrEmpty() && listener != null) snackbar.setAction(actionText, listener)
        snackbar.show()
        return snackbar
    }
}
