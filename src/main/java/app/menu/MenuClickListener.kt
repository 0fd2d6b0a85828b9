package app.menu

import app.adapterdelegates.MenuItemClickListener
import app.adapterdelegates.MenuItemData
import app.menu.model.MenuEntry

/** Taps on the side menu's rows of [fragment]: an entry opens its module (MenuFragment.onItemClick). */
class MenuClickListener(val fragment: MenuFragment) : MenuItemClickListener {

    fun onEntryClick(entry: MenuEntry) = fragment.onItemClick(entry)

    /** A plain option row: the entry of the same label, when the menu has one. */
    override fun onMenuItemClick(item: MenuItemData) {
        val label = item.option.label ?: return
        fragment.buildMenuItems().firstOrNull { it.title == label }?.let { fragment.onItemClick(it) }
    }
}
