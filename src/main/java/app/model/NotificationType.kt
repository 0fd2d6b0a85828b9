package app.model

import localization.ResourceStrings

/**
 * A kind of menu entry, tab or message box named by its key (e.g. "INBOX", "MESSAGE_EMAIL", "WAYS_TO_SAVE"),
 * with its title and icon.
 */
data class NotificationType(
    var key: String = "",
    /** Drawable shown beside the entry (0 when it has none). */
    var iconRes: Int = 0,
    /** String resource of the title (0 when it has none). */
    var titleRes: Int = 0
) {
    /** The entry's title: its label ([titleRes]), else the key in words ("MENU_MY_ACCOUNT" gives "My Account", "MESSAGE_EMAIL" gives "Email"). */
    val title: String
        get() = if (titleRes != 0) ResourceStrings.getString(titleRes) else key.removePrefix("MENU_").removePrefix("MESSAGE_").split('_').filter { it.isNotEmpty() }
            .joinToString(" ") { w -> w.lowercase().replaceFirstChar { it.uppercase() } }
}
