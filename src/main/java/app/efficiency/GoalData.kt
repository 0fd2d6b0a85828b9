package app.efficiency

/** An energy goal or a period's usage toward it: the amount and its date. */
data class GoalData(
    var amount: String? = null,
    var date: String? = null
) {
    /** The yearly savings goal (GET_GOAL), as sent. */
    var goal: String = "0"

    /** The saving tips enlisted toward the goal. */
    var budgetMyBillList: ArrayList<model.BudgetMyBill>? = null
}
