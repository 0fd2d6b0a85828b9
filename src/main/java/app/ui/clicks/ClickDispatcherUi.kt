package app.ui.clicks

import android.view.View
import app.efficiency2.EfficiencyItemClickListener
import app.efficiency2.GoalEventClickListener
import app.efficiency.CatalogItem
import app.form.list.GoalItemData

/** Click listener of the efficiency rows: [caseIndex] says what a tap does with [target] and [payload]. */
class ClickDispatcherUi(
    val caseIndex: Int,
    val target: Any?,
    val payload: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            // View detail on a savings goal
            5 -> (target as GoalEventClickListener).onGoalDetail(payload as GoalItemData.Goal)
            // An efficiency program row
            6 -> (target as EfficiencyItemClickListener).onEfficiencyItemClick(payload as CatalogItem)
        }
    }
}
