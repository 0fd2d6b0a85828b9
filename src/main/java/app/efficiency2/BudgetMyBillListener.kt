package app.efficiency2

import android.view.View
import app.ui.clicks.ClickDispatcher
import model.BudgetMyBill

/** Row actions of the annual goal's enlisted tips on [fragment]: removing a tip from the goal. */
class BudgetMyBillListener(private val fragment: AnnualGoalFragment) {
    /** Removes [bill] from the goal (tracked, then the delete request; the list reloads on its result). */
    fun onRemoveTip(view: View, bill: BudgetMyBill) {
        ClickDispatcher(12, fragment, bill).onClick(view)
    }
}
