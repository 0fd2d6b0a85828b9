package app.billing5

import android.app.Activity
import android.view.View
import app.callbacks.AppUtils
import com.google.android.material.snackbar.Snackbar

/** Shows [message] in a snack bar on [activity] for [duration], with an [actionText] button that runs [listener]. */
fun showSnackBarOnActivity(
    activity: Activity?,
    message: String?,
    duration: Int,
    actionText: String?,
    listener: View.OnClickListener?
): Snackbar? {
    val root: View? = activity?.findViewById(android.R.id.content)
    return AppUtils.showSnackBarOnActivity(activity, message, duration, actionText) { root?.let { listener?.onClick(it) } }
}
