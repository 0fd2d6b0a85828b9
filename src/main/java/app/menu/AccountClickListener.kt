package app.menu

/** The My Account menu's rows' tap target: the menu screen ([fragment]) whose entries they are. */
open class AccountClickListener(val fragment: MyAccountFragment)
