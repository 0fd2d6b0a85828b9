package app.dashboard

/** A dashboard row that opens a web link when clicked. */
data class LinkItem(val title: String = "", val link: String? = null)
