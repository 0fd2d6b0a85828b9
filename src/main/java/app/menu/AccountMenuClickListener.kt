package app.menu

/** The My Account menu rows (ClickDispatcher action 9) of [fragment]. */
class AccountMenuClickListener(val fragment: MyAccountFragment)
