package app.billing

/** A colour setting of Budget My Bill (the ConfigValue of one _GetColorCode entry). */
class BudgetColorEntry {
    var value: String = ""
}
