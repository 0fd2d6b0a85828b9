package servicesuccess

import notifications2.Attachment

/** A form screen that takes files the user picked (or downloaded) for an attachment field. */
interface OpenMediaPickerListener {
    /** [attachment] was picked for the field. */
    fun onMediaPicked(attachment: Attachment)
}
