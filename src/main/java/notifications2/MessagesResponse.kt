package notifications2

/** A page of inbox messages and whether more pages follow. */
data class MessagesResponse(
    var messages: ArrayList<MessageData> = ArrayList(),
    var hasMore: Boolean = false
)
