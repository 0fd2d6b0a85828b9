/*
 * Turns a finished file-pick result into attachment items for the fragment's pick callback; a
 * result that is not OK, has no data or yields no file makes no call.
 */
package app.base

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.pelnelio.scm.application.filepicking.NormalFilePickActivity
import media.AttachmentItem

/**
 * BaseFragment's file-pick results; [source] picks the launcher. 0: the system chooser (PDF or
 * DOCX): the Uris chosen, at most maxPickCount of a multiple pick. 1: NormalFilePickActivity's
 * list. The files go to pickCallback.onItemsPicked.
 */
class DateFormatter(private val fragment: BaseFragment, private val source: Int) : ActivityResultCallback<ActivityResult> {

    @Suppress("DEPRECATION")
    override fun onActivityResult(result: ActivityResult) {
        // Cancelled or failed picks deliver nothing.
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        val items = ArrayList<AttachmentItem>()
        when (source) {
            0 -> {
                // A fragment with no context delivers nothing.
                val context = fragment.context ?: return
                val clip = data.clipData
                // A multiple pick returns its files in clipData, and a single pick only in data.
                if (clip != null) {
                    val uris = ArrayList<Uri>()
                    for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { uris.add(it) }
                    // coerceAtLeast keeps the cap at one or more: with maxPickCount 0 the first
                    // file is still kept, and with 3 and five Uris only the first three are kept.
                    uris.take(fragment.maxPickCount.coerceAtLeast(1))
                        .forEach { items.add(AttachmentItem.fromUri(context, it, AttachmentItem.TYPE_DOCUMENT)) }
                } else {
                    data.data?.let { items.add(AttachmentItem.fromUri(context, it, AttachmentItem.TYPE_DOCUMENT)) }
                }
            }
            else -> {
                data.getParcelableArrayListExtra<AttachmentItem>(NormalFilePickActivity.RESULT_PICK_FILE)
                    ?.let { items.addAll(it) }
            }
        }
        if (items.isNotEmpty()) fragment.pickCallback?.onItemsPicked(items)
    }
}
