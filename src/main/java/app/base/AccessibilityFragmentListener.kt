/*
 * On every back stack change, marks the last fragment that has a view as important for
 * accessibility and hides every other fragment's view together with its descendants, so screen
 * readers only reach the top-most screen. Both caseId branches apply this same rule. If no
 * fragment has a view, the listener throws NoSuchElementException instead of leaving the flags
 * unchanged.
 */
package app.base

import android.view.View

import androidx.fragment.app.FragmentManager

import java.util.NoSuchElementException

class AccessibilityFragmentListener(
    private val fragmentManager: FragmentManager,
    private val caseId: Int
) : FragmentManager.OnBackStackChangedListener {

    // Only the top-most fragment with a view stays visible to accessibility services
    override fun onBackStackChanged() {
        when (caseId) {
            0 -> {
                val fm = fragmentManager
                val activeFragment = fm.fragments.lastOrNull { it.view != null }
                    ?: throw NoSuchElementException("List contains no element matching the predicate.")
                // Fragments without a view are skipped by the safe call; only fragments with a
                // view get a flag set.
                fm.fragments.forEach { f ->
                    f.view?.importantForAccessibility = if (f == activeFragment)
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    else
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                }
            }
            else -> {
                val fm = fragmentManager
                val activeFragment = fm.fragments.lastOrNull { it.view != null }
                    ?: throw NoSuchElementException("List contains no element matching the predicate.")
                fm.fragments.forEach { f ->
                    f.view?.importantForAccessibility = if (f == activeFragment)
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    else
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                }
            }
        }
    }
}
