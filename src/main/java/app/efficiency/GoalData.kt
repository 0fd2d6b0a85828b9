package app.efficiency

/** An energy goal or a period's usage toward it: the amount and its date. */
data class GoalData(
    var amount: String? = null,
    var date: String? = null
)
