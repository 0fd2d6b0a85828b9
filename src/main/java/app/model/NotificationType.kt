package app.model

/** A kind of menu / notification entry named by its key (e.g. "INBOX", "SERVICES"), with its title and icon. */
data class NotificationType(
    var key: String = "",
    /** Drawable shown beside the entry (0 when it has none). */
    var iconRes: Int = 0,
    /** String resource of the title (0 when it has none). */
    var titleRes: Int = 0
) {
    /** The entry's title: the key in words ("MENU_MY_ACCOUNT" gives "My Account"). */
    val title: String
        get() = key.removePrefix("MENU_").split('_').filter { it.isNotEmpty() }
            .joinToString(" ") { w -> w.lowercase().replaceFirstChar { it.uppercase() } }
}
