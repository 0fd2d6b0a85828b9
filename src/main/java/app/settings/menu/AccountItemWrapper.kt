package app.settings.menu

import app.menu.model.AccountEntry

/** One row of the My Account menu list: the entry it shows. */
class AccountItemWrapper {
    var data: AccountEntry? = null

    /** The entry, as the row binder and its click read it. */
    val item: AccountEntry get() = data ?: AccountEntry()
}
