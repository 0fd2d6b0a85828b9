package app.inbox

/** A message inbox tab (e.g. inbox, saved) with its type and label. */
data class MessageTab(val type: Int, val title: String = "")
