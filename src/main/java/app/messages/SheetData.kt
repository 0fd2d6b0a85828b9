package app.messages

import notifications2.Attachment

/** What the reply sheet was opened for: it takes the picked attachments and drops them again. */
interface SheetData {
    /** Adds a picked attachment to the reply. */
    fun addAttachment(attachment: Attachment)

    /** Drops the reply's attachments. */
    fun clear()
}
