package app.efficiency

/** A demand response saving goal shown on the payment plan screen. */
data class DemandResponseGoal(val goalId: String = "", val title: String = "", val amount: String = "")
