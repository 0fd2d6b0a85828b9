package app.efficiency2

import android.view.View
import app.ui.clicks.ClickDispatcher
import model.BudgetMyBill

/** Row actions of the annual goal's enlisted tips on [fragment]: removing a tip from the goal, opening its detail. */
class BudgetMyBillListener(private val fragment: AnnualGoalFragment) {
    /** Removes [bill] from the goal (tracked, then the delete request; the list reloads on its result). */
    fun onRemoveTip(view: View, bill: BudgetMyBill) {
        ClickDispatcher(12, fragment, bill).onClick(view)
    }

    /** Opens [bill]'s tip in the enlist detail screen. */
    fun onTipDetail(view: View, bill: BudgetMyBill) {
        val args = android.os.Bundle().apply { putSerializable(EfficiencyDetailFragment.KEY_WAYS_TO_SAVE, bill.tip) }
        fragment.startActivity(android.content.Intent(view.context, com.pelnelio.scm.module.efficiency.view.EnlistDetailViewActivity::class.java).putExtras(args))
    }
}
