package app.base

import androidx.fragment.app.FragmentManager

/** BaseFragment's child back-stack listener ([kind] 0): when the stack empties, its own toolbar returns. */
class FragmentBackStackListener(private val fragment: BaseFragment, private val kind: Int) :
    FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        if (fragment.isAdded && fragment.childFragmentManager.backStackEntryCount == 0) {
            fragment.applyToolbar()
        }
    }
}
