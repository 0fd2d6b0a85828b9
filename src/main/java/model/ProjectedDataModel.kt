package model

/**
 * Usage totals and projections for a period, as the usage chart summary reads them: usage so far (usageSum over
 * usageDays, projC / projD usage and cost so far), the projection (projA / projB usage and cost), the daily
 * average (dailyA / dailyB), the period's totals (kwhTotal / kwhCost), its highest day (demandA / demandB) and,
 * for generation, generationKwh / generationAmount and costTotal / costDaily. Each field is read from the
 * answer's key of the same name.
 */
data class ProjectedDataModel(
    var usageSum: Double = 0.0,
    var usageDays: Double = 0.0,
    var kwhTotal: Double = 0.0,
    var kwhCost: Double = 0.0,
    var generationKwh: Double = 0.0,
    var generationAmount: Double = 0.0,
    var costTotal: Double = 0.0,
    var costDaily: Double = 0.0,
    var demandA: Double = 0.0,
    var demandB: Double = 0.0,
    var projA: Double = 0.0,
    var projB: Double = 0.0,
    var projC: Double = 0.0,
    var projD: Double = 0.0,
    var dailyA: Double = 0.0,
    var dailyB: Double = 0.0
) {
    /** The card's caption (empty: the card's own title). */
    var text: String = ""
}
