package app.menu.model

/** One entry of the side menu: icon, key, title, subtitle and whether it is marked new. */
data class MenuEntry(
    var iconRes: Int = 0,
    var key: String = "",
    var title: String = "",
    var subtitle: String = "",
    var isNew: Boolean = false
) {
    /** A popup menu entry: its [id] (the key) and the title shown. */
    constructor(id: String, title: String) : this(0, id, title)

    /** The same as [key]. */
    val id: String
        get() = key
}
