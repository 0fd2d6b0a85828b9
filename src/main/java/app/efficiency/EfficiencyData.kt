package app.efficiency

import form.EnergyFormData
import model.BudgetMyBill

/** The annual-goal answer: the goal, its form values, the chosen saving tips and the usage of each period. */
data class EfficiencyData(
    var goal: GoalData? = null,
    var energyForm: EnergyFormData? = null,
    var budgetMyBillList: ArrayList<BudgetMyBill>? = null,
    var items: ArrayList<GoalData>? = null
)
