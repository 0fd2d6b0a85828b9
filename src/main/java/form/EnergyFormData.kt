package form

/** The annual-goal form's saved values: the goal amount and the date it was set. */
data class EnergyFormData(
    var amount: String? = null,
    var date: String? = null
)
