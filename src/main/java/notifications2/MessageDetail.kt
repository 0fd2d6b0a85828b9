package notifications2

/** One entry of a message thread: its body, the files attached to it and whether it is saved (starred). */
class MessageDetail(
    var body: String = "",
    var attachments: ArrayList<Attachment> = ArrayList(),
    var saved: Boolean = false
)
