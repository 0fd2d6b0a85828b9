package app.callbacks

/** This text for display: empty when there is none. */
fun String?.toDisplayText(): String = this ?: ""
