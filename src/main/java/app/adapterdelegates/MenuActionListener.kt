package app.adapterdelegates

import app.menu.model.MenuEntry

/** Told which menu entry of a card's overflow menu the user picked. */
fun interface MenuActionListener {
    fun onMenuItemSelected(item: MenuEntry)
}
