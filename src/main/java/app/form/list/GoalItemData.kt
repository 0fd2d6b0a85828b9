package app.form.list

/** A savings goal row: the goal it shows. */
class GoalItemData(val goal: Goal) {

    /** A savings goal: its title, the amount saved so far, the target and how many tips it holds. */
    class Goal(val goalId: String?, val title: String?, val savedAmount: Double, val targetAmount: Double, val tipsCount: Int)
}
