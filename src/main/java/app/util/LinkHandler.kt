package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens web links from the app in the device's browser. */
object LinkHandler {

    /** Opens [link] in a browser; a blank link, or no app to open it, does nothing. */
    @JvmStatic
    fun openLink(link: String?, activity: Activity) {
        if (link.isNullOrBlank()) return
        val url = if (link.startsWith("http://") || link.startsWith("https://")) link else "https://$link"
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // No browser installed: the click has no effect.
        }
    }
}
