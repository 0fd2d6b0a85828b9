package app.parcel3

/** The efficiency answer: its efficiency entries and quarterly usage entries. */
class EfficiencyResult {
    var efficiencyData: List<Any?> = ArrayList()
    var quarterlyUsage: List<Any?> = ArrayList()
}
