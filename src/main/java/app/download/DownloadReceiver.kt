/*
 * Opens the system downloads list when the download saved under REQUEST_ID completes, only in mode
 * 8 and while the owning fragment is attached.
 */
package app.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.prefs.PreferenceHelper

/** Receives DownloadManager completions for [owner]; mode 8: the app's own download (REQUEST_ID) opens the downloads list. */
class DownloadReceiver(private val owner: Fragment, private val mode: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != DownloadManager.ACTION_DOWNLOAD_COMPLETE) return
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        // Going through toString lets a stored Int, Long or String id match; a missing or
        // unparsable value gives null, which never equals id.
        val requested = PreferenceHelper.getPreference("REQUEST_ID", -1L)?.toString()?.toLongOrNull()
        // -1 means the broadcast carried no id, and isAdded keeps startActivity off a detached
        // fragment.
        if (mode == 8 && id != -1L && id == requested && owner.isAdded) {
            owner.startActivity(Intent(DownloadManager.ACTION_VIEW_DOWNLOADS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
