package app.settings.menu

import androidx.fragment.app.Fragment
import navigation.Navigator

/** The screen that opens modules for this fragment: the nearest parent fragment or activity that is a Navigator. */
fun Fragment.getModuleNavigator(): Navigator? {
    var fragment: Fragment? = this
    while (fragment != null) {
        if (fragment is Navigator) return fragment
        fragment = fragment.parentFragment
    }
    return activity as? Navigator
}
