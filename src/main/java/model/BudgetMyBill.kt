package model

/** A saving tip chosen toward the annual goal (budget my bill). */
data class BudgetMyBill(
    var id: String? = null,
    var savingTipId: String = "",
    var title: String = "",
    /** The tip's yearly saving. */
    var amount: String = "",
    /** The tip's card, shown by its detail. */
    var tip: com.pelnelio.scm.module.efficiency.model.WaysToSaveData? = null
)
