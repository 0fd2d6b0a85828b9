package bottomnav

/** One tab of the dashboard's bottom bar: its module id, title, icon, whether it is current and whether it shows a "new" tooltip. */
data class BottomNavItem(
    val key: String,
    /** String resource of the title (0 when it has none). */
    val titleRes: Int,
    /** Drawable of the icon (0 when it has none). */
    val iconRes: Int,
    var selected: Boolean = false,
    var showTooltip: Boolean = false
)
