package app.analytics

import androidx.fragment.app.Fragment
import app.base.BaseFragment

/**
 * A screen's user-behaviour event under its analytics names: module (page name), category (page
 * title), action, label (event code) and an optional message (event detail).
 */
fun trackUserBehavior(
    fragment: BaseFragment?,
    moduleName: String?,
    category: String?,
    action: String,
    label: String,
    message: String = ""
) {
    fragment?.trackUserBehavior(moduleName, category, action, label, message)
}

/**
 * A user-behaviour event from any fragment (e.g. a bottom sheet): it is sent by the screen it
 * belongs to, the nearest BaseFragment among itself and its parents, else the host activity's
 * last visible one. Nothing is sent when there is none.
 */
fun Fragment.logUserEvent(pageName: String?, pageTitle: String?, actionType: String, customAttribute2: String) {
    var current: Fragment? = this
    while (current != null && current !is BaseFragment) current = current.parentFragment
    val screen = current as? BaseFragment
        ?: activity?.supportFragmentManager?.fragments?.lastOrNull { it is BaseFragment && it.isVisible } as? BaseFragment
    screen?.trackUserBehavior(pageName, pageTitle, actionType, customAttribute2)
}
