/*
 * Handles clicks on an outage fragment's controls. Value 0 steps the non-swipeable pager back or
 * forward depending on the clicked view's id, adjusts the previous and next buttons, and then lets
 * fragment.updateButtons run. Any other value logs a tracking event and backs out of the activity.
 */
package app.listener

import app.analytics.trackUserBehavior
import android.view.View
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.module.outage.viewPager.NonSwipeAbleViewPager

class OutagePagerClickListener(
    val fragment: OutageFragment,
    val value: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // 0 pages through the pager; any other value closes the screen
        when (value) {
            0 -> {
                val pagerAdapter = (fragment.binding.pager as NonSwipeAbleViewPager).adapter
                when (view.id) {
                    R.id.actionPrevious -> {
                        // The target is the current page minus one. For example, 2 becomes 1 and
                        // previous stays enabled, while 1 becomes 0 and previous is disabled. On
                        // page 0 the target is -1, the guard fails, and the pager does not move,
                        // but next is still enabled.
                        val currPos = (fragment.binding.pager as NonSwipeAbleViewPager).getCurrentItem() - 1
                        if (pagerAdapter != null && pagerAdapter.count > currPos && currPos >= 0) {
                            (fragment.binding.pager as NonSwipeAbleViewPager).setCurrentItem(currPos)
                            (fragment.binding.previousButton as IconTextView).setEnabled(currPos != 0)
                        }
                        (fragment.binding.nextButton as IconTextView).setEnabled(true)
                    }

                    R.id.actionNext -> {
                        // For example, with 5 pages, page 3 becomes 4 and next is disabled because
                        // 4 equals count - 1. On the last page the target equals count, so nothing
                        // moves.
                        val currPos = (fragment.binding.pager as NonSwipeAbleViewPager).getCurrentItem() + 1
                        if (pagerAdapter != null && pagerAdapter.count > currPos) {
                            (fragment.binding.pager as NonSwipeAbleViewPager).setCurrentItem(currPos)
                            (fragment.binding.nextButton as IconTextView).setEnabled(currPos != pagerAdapter.count - 1)
                        }
                        (fragment.binding.previousButton as IconTextView).setEnabled(true)
                    }
                }

                // This runs after the per-button changes, so whatever updateButtons sets wins. It
                // also runs for clicks on other views, but it is skipped when the pager has no
                // adapter.
                if (pagerAdapter != null) {
                    fragment.updateButtons()
                }
            }

            else -> {
                trackUserBehavior(
                    fragment, "Outages", "Outages",
                    "Click_OutagePinsOutageMap_ShowingOutageDetails_Close", "OUT_01_01_23"
                )
                // The tracking event is logged even when the fragment has no activity, in which
                // case nothing closes.
                fragment.activity?.onBackPressed()
            }
        }
    }
}
