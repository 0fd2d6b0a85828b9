package services

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.shared.LevelPayAmountListener

/**
 * Stand-in for the app store's update service (a host, not rebuilt): it answers that no update is available, unless a
 * test's own call to [offerUpdate] sets one; then the answer is that update, with the store's page to open for it.
 */
class UpdateService(private val context: Context) {

    private val handler = Handler(Looper.getMainLooper())

    /** The handler the update requests run on. */
    fun getHandler(): Handler = handler

    /** The store's answer for [packageName]: the update on offer, else none. */
    fun requestUpdateInfo(packageName: String): LevelPayAmountListener {
        val version = offeredVersion
        val page = if (version == 0) null else PendingIntent.getActivity(context, 0,
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")), PendingIntent.FLAG_IMMUTABLE)
        return LevelPayAmountListener(version, page)
    }

    companion object {
        private var offeredVersion = 0

        /** Offers an update to version [versionCode] (0: none); only tests call it. */
        @JvmStatic
        fun offerUpdate(versionCode: Int) {
            offeredVersion = versionCode
        }
    }
}
