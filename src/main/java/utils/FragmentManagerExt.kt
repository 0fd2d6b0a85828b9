package utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Shows [fragment] in [containerViewId] under [tag]: added on top when [shouldAdd], else replacing
 * what is there. With [allowStateLoss] it commits even after the activity saved its state; without,
 * it skips the change then rather than throw.
 */
fun FragmentManager.replaceFragmentSafely(
    fragment: Fragment,
    tag: String,
    containerViewId: Int,
    shouldAdd: Boolean = false,
    allowStateLoss: Boolean = false
) {
    if (isStateSaved && !allowStateLoss) return
    val transaction = beginTransaction()
    if (shouldAdd) transaction.add(containerViewId, fragment, tag) else transaction.replace(containerViewId, fragment, tag)
    if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
}
