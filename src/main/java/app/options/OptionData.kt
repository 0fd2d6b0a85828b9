package app.options

/** A selectable option (e.g. a rating value): its [key] and label. */
data class OptionData(val key: String, val title: String = "")
