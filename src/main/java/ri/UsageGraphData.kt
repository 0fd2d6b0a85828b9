package ri

/** One bar of a usage graph: the period it covers, its consumption and cost, and the meter read. */
data class UsageGraphData(
    var date: String = "",
    var label: String = "",
    var usage: Double = 0.0,
    var cost: Double = 0.0,
    var unit: String = "",
    var meterNumber: String = "",
    /** Generation or export for net-usage graphs. */
    var generation: Double = 0.0,
    var temperature: Double? = null
)
