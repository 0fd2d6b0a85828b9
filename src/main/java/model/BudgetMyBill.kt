package model

/** A saving tip chosen toward the annual goal (budget my bill). */
data class BudgetMyBill(
    var id: String? = null,
    var savingTipId: String = "",
    var title: String = ""
)
