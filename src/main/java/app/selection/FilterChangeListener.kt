package app.selection

/** Told of the options picked in a selection dialog. */
interface FilterChangeListener {
    /** Option [item] was picked. */
    fun onFilterChanged(item: ActivityResult) {}

    /** A row of a selection list was tapped (by default: its option was picked). */
    fun onItemToggled(item: ActivityResult) = onFilterChanged(item)
}
