/*
 * Handles the server's answer to an attachment check. On success it builds an Attachment named by
 * the option item's title, with its URL made from the checked file name, and opens it in the
 * fragment's activity. On error it shows the message in a dialog.
 */
package registration

import app.callbacks.AppUtils2
import app.callbacks.AppUtils
import app.callbacks.ProgressDialogHolder
import app.network.callback.Callback
import models.OptionItem
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import utils.AttachmentUtils
import app.callbacks.UiUtils
import notifications2.Attachment

/**
 * The answer to a registration attachment check (VALIDATE_REGISTRATION_ATTACHMENT): when the file
 * [fileName] of [setting] is valid it opens, titled by [item]; otherwise the error is shown.
 */
class AttachmentValidationListener(
    private val fragment: RegistrationFragment,
    private val fileName: String,
    private val setting: MasterSetting,
    private val item: OptionItem,
) : Callback {

    override fun onResponse(tag: String?, response: ApiResponse?) {
        // The progress dialog is dismissed first, so it closes even when the answer is then
        // dropped.
        AppUtils2.dismissProgressDialog()
        // Both branches need an activity, so a detached fragment ignores the answer.
        val activity = fragment.activity ?: return
        when (response) {
            is SuccessResponse<*> -> {
                val attachment = Attachment()
                attachment.fileName = item.title
                attachment.mediaType = 1
                // The URL comes from the checked file name; the item only supplies the title
                // shown.
                attachment.fileUrl = AttachmentUtils.getAttachmentUrl(fileName, "Registration", "")
                UiUtils.openAttachment(attachment, activity, true)
            }
            is ErrorResponse -> ProgressDialogHolder.showDialog(response.message, activity)
            else -> {}
        }
    }
}
