package holders

import android.widget.Toast

/** The one toast the app reuses, so a new message replaces the visible one instead of queueing. */
object ToastHolder {
    @JvmStatic
    var toast: Toast? = null
}
