package app.base

import app.billing2.AutoPayMenuHandler
import app.menu.model.MenuEntry
import app.options.MenuOption
import app.popup.OptionsPopup

/**
 * The auto-pay row's popup menu: [action] 0 hands the picked option ("Edit" or "Delete") to
 * [handler] for the enrollment [data].
 */
class AutoPayMenuListener(
    private val action: Int,
    private val handler: AutoPayMenuHandler,
    @Suppress("unused") private val data: AutoPayData
) : OptionsPopup.OnItemClickListener {

    override fun onItemClick(item: Any) {
        val option = item as? MenuOption ?: return
        if (action == 0) handler.onMenuItemSelected(MenuEntry(key = option.key, title = option.title))
    }
}
