package app.settings.menu

import app.menu.model.AccountEntry

/** One row of the My Account menu list: the entry it shows. */
class AccountItemWrapper {
    var data: AccountEntry? = null
}
