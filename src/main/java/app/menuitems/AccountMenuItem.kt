package app.menuitems

/** An entry of the My Account menu; [menuId] is the module it opens (e.g. MY_PROFILE). */
data class AccountMenuItem(val menuId: String, val title: String = "", val icon: String = "")
