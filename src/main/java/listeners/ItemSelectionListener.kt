package listeners

import android.os.Bundle
import bottomnav.BottomNavItem
import navigation.Navigator

/** Opens the module of the bottom-bar tab the user picked on the screen that hosts the bar. */
open class ItemSelectionListener(private val navigator: Navigator) {

    open fun onItemSelected(item: BottomNavItem) {
        navigator.showModule(Bundle(), item.key)
    }
}
