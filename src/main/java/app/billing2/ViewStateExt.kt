package app.billing2

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment

/** Shows this control read-only: visible but not usable (for users without edit rights). */
fun View.show2() {
    visibility = View.VISIBLE
    isEnabled = false
}

/** A short toast with [message] over this screen. */
fun Fragment.toast(message: String) {
    val context = context ?: return
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
