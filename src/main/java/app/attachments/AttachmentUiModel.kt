package app.attachments

import app.base.AttachmentCallback
import notifications2.Attachment

/** UI state of an attachment list: its tag line, the attachments shown and the actions on them. */
class AttachmentUiModel(
    var tagDescription: String = "",
    var tagEnabled: Boolean = false,
    var tagStartEndDate: String = "",
    /** Drops the pending attachment. */
    val cancelEvent: () -> Unit = {},
    /** Starts adding an attachment. */
    val attachmentEvent: () -> Unit = {},
    /** Changes (removes) the attachment at the given index. */
    val modifyEvent: (Int) -> Unit = {},
    /** Receives the picked files. */
    val callback: AttachmentCallback? = null
) {
    /** The attachments shown; null when there are none. */
    var attachments: ArrayList<Attachment>? = null
}
