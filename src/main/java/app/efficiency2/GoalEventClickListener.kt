package app.efficiency2

import app.form.list.GoalItemData

/** Told when the user opens a savings goal's detail. */
fun interface GoalEventClickListener {
    fun onGoalDetail(goal: GoalItemData.Goal)
}
