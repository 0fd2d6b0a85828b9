package app.message.delegate

import app.model.NotificationType
import notifications2.MessageData

/** One row of the messages list: a message and the tab (message box) it is listed under. */
data class MessageItem(val message: MessageData, val tabType: NotificationType)
