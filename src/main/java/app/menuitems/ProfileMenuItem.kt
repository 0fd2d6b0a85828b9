package app.menuitems

/** An entry of the profile menu; [menuId] names the action. */
data class ProfileMenuItem(val menuId: String, val title: String = "", val icon: String = "")
