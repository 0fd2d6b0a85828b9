package app.base

import android.app.Dialog
import android.view.View

/**
 * A button of BaseFragment's attachment dialog: closes the dialog and opens the picker [option]
 * names (0 images, 1 videos, 2 PDF, 3 documents) for up to [maxItems] files.
 */
class DocPickOptionListener(
    private val dialog: Dialog,
    private val fragment: BaseFragment,
    private val callback: AttachmentCallback?,
    private val maxItems: Int,
    private val option: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        when (option) {
            0 -> fragment.launchMediaPicker(maxItems, true)
            1 -> fragment.launchMediaPicker(maxItems, false)
            2 -> fragment.launchPdfPicker(callback, maxItems)
            else -> fragment.launchDocumentPicker(callback, maxItems)
        }
    }
}
