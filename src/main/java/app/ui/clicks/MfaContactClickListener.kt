package app.ui.clicks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import text.SpanClickListener

/**
 * The contact links of the failed-verification screen: mode 0 writes an email to the registered address,
 * mode 1 opens the dialer with the registered phone number (its visible digits).
 */
class MfaContactClickListener(private val fragment: Fragment, private val mode: Int) : SpanClickListener {

    override fun onSpanClicked(view: View, span: String) {
        val context = fragment.context ?: return
        val intent = when (mode) {
            0 -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + span.trim()))
            else -> Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + span.filter { it.isDigit() || it == '+' }))
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No mail or phone app on the device: the link does nothing.
        }
    }
}
