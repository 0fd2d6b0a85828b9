package app.base

import android.os.Parcelable
import media.AttachmentItem

/**
 * Receives files picked through BaseFragment's pickers. Media picks arrive through onMediaPicked,
 * document picks through onItemsPicked; both hand the attachments on to bindItems and
 * setAttachments, of which an implementer overrides the one it shows.
 */
interface AttachmentCallback {

    /** The media picker's result ("MediaPickerImages"). */
    fun onMediaPicked(list: ArrayList<Parcelable>) {
        deliver(ArrayList(list.filterIsInstance<AttachmentItem>()))
    }

    /** The document pickers' result. */
    fun onItemsPicked(items: ArrayList<*>) {
        deliver(ArrayList(items.filterIsInstance<AttachmentItem>()))
    }

    /** Shows the picked attachments in a form field. */
    fun bindItems(arrayList: ArrayList<AttachmentItem>) {}

    /** Replaces the attachment list with the picked attachments. */
    fun setAttachments(list: ArrayList<AttachmentItem>) {}

    private fun deliver(items: ArrayList<AttachmentItem>) {
        // Nothing picked: nothing to show (bindItems reads the first item).
        if (items.isEmpty()) return
        bindItems(items)
        setAttachments(items)
    }
}
