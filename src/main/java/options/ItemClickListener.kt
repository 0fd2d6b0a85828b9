package options

import models.OptionItem

/** Receives the option picked in an options dialog. */
interface ItemClickListener {
    fun handleItem(item: OptionItem)
}
