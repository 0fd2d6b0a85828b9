package app.efficiency2

import com.google.android.material.tabs.TabLayout
import com.pelnelio.intellismart.dgvcl.databinding.AnnualGoalFragmentLayoutBinding

/**
 * The annual goal screen's tab listener: the chosen tab (its [GoalTab] tag) becomes the fragment's
 * selected tab and its list is shown (the goal summary, or the enlisted tips); [kind] 1 is the goal / enlisted tips tab row of [binding].
 */
class GoalTabListener(
    private val fragment: AnnualGoalFragment,
    private val binding: AnnualGoalFragmentLayoutBinding,
    private val kind: Int
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A tab without a GoalTab tag changes nothing.
        val goalTab = tab?.tag as? GoalTab ?: return
        fragment.selectedTab = goalTab
        if (goalTab == GoalTab.TIP) fragment.setupBudgetMyBillAdapter() else fragment.setupTipsAdapter()
    }

    override fun onTabReselected(tab: TabLayout.Tab?) = Unit

    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
}
