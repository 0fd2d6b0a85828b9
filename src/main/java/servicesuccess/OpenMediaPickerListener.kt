package servicesuccess

import notifications2.Attachment

/** A form screen that takes files the user picked (or downloaded) for an attachment field. */
interface OpenMediaPickerListener {
    /** [attachment] was picked for the field. */
    fun onMediaPicked(attachment: Attachment)

    /** Same as onMediaPicked (the name the attachment preview's click uses). */
    fun openMediaPicker(attachment: Attachment) = onMediaPicked(attachment)

    /** Same as onMediaPicked (the name the download callback uses). */
    fun onAttachmentSelected(attachment: Attachment) = onMediaPicked(attachment)
}
