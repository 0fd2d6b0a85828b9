package ri

/** Usage and cost so far in the billing period, and what the period is projected to reach. */
data class ProjectedUsageData(
    var usageToDate: Double = 0.0,
    var costToDate: Double = 0.0,
    var projectedUsage: Double = 0.0,
    var projectedCost: Double = 0.0,
    var unit: String = "",
    var startDate: String = "",
    var endDate: String = ""
) {
    /** The card's caption (empty: the card's own title). */
    var text: String = ""
}
