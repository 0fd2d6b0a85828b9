package app.callbacks

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** FragmentManager form of AppUtils.replaceFragment: [fragment] replaces what [containerId] shows. */
fun FragmentManager.replaceFragment(
    containerId: Int,
    fragment: Fragment,
    tag: String?,
    addToBackStack: Boolean = false,
    animate: Boolean = false
) = AppUtils.replaceFragment(this, containerId, fragment, tag, animate, addToBackStack)
