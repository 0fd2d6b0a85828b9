package app.settings.menu

/** A row of the My Account menu, as the list binder names it: the wrapper MyAccountFragment fills. */
typealias MyAccountItemData = AccountItemWrapper
