/*
 * Opens an attachment on tap. A local file is wrapped in an Attachment and passed straight to the
 * picker listener. A remote one shows a progress dialog and runs ClientActionHandler on
 * responseValue, with a FileDownloadCallback that carries the same listener.
 */
package app.attachment

import android.net.Uri
import android.view.View
import app.callbacks.AppUtils2
import app.service.ClientActionHandler
import notifications2.Attachment
import registration2.FileDownloadCallback
import servicesuccess.OpenMediaPickerListener
import java.io.File

class AttachmentClickListener(
    val isLocal: Boolean,
    val fileName: String,
    val holder: AttachmentViewHolder2,
    val responseValue: String,
    val f: File,
    val openMediaPickerListener: OpenMediaPickerListener,
    val itemView: View
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (isLocal) {
            val attachment = Attachment()
            attachment.fileName = fileName
            // The type code is derived from responseValue, not from fileName.
            attachment.mediaType = AttachmentViewHolder2.getAttachmentType(responseValue)
            attachment.fileUri = Uri.fromFile(f)
            attachment.value = responseValue
            openMediaPickerListener.onMediaPicked(attachment)
        } else {
            val context = itemView.context
            AppUtils2.showProgressDialog(context)
            ClientActionHandler(FileDownloadCallback(fileName, holder, responseValue, openMediaPickerListener)).handle(responseValue)
        }
    }
}
