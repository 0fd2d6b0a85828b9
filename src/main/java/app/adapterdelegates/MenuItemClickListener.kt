package app.adapterdelegates

/** Told which menu row was tapped. */
fun interface MenuItemClickListener {
    fun onMenuItemClick(item: MenuItemData)
}
