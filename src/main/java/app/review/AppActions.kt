package app.review

import android.content.Intent
import android.net.Uri
import com.pelnelio.scm.application.GlobalAccess

/** App-level actions started from the settings and legal screens. */
object AppActions {

    /** Action 3: rate the app (opens its store page). */
    const val RATE_APP = 3

    /** Runs [action]; unknown actions do nothing. */
    @JvmStatic
    fun perform(action: Int) {
        if (action != RATE_APP) return
        val context = GlobalAccess.getGlobalAppContext()
        val uri = Uri.parse("market://details?id=" + context.packageName)
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            val web = Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, web).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (ignored: Exception) {
            }
        }
    }
}
