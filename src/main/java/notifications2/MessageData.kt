package notifications2

/** A message of the inbox (email, text or push): ids, type, account, subject and topic, and its list state. */
data class MessageData(
    var id: Int = 0,
    var messageId: String = "",
    /** "email", "text" or "push". */
    var notificationType: String = "",
    var account: String = "",
    var emailAccount: String = "",
    var subject: String = "",
    var topic: String = "",
    /** Index of the message's row in the list. */
    var position: Int = 0,
    var starred: Boolean = false,
    var selected: Boolean = false
) {
    /** Whether the message is saved (starred). */
    var isSaved: Boolean
        get() = starred
        set(value) { starred = value }

    /** Whether the message is in the trash. */
    var isTrashed: Boolean = false

    /** Whether the message was opened. */
    var isRead: Boolean = false
}
