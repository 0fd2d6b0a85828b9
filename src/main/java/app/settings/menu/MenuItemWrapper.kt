package app.settings.menu

import app.menu.model.MenuEntry

/** One row of the side-menu list: the menu entry it shows. */
class MenuItemWrapper {
    var data: MenuEntry? = null
}
