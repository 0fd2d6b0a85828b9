package app.options

/** An entry of an options popup: its [key] (e.g. "Edit") and shown [title]. */
data class MenuOption(val key: String, val title: String) {
    override fun toString(): String = title
}
