package notifications2

/** The inbox list answer: the messages of one box and the total number on the server. */
data class MessageListResult(
    var messages: List<Any?> = emptyList(),
    var totalRecords: Long = 0L
)
