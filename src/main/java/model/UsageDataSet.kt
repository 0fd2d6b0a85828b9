package model

/** The usage chart's data: one bucket per period or meter, and the totals and projections shown beside it. */
class UsageDataSet {
    var buckets: ArrayList<UsageBucket> = ArrayList()
    var electricUsage: Double = 0.0
    var electricCost: Double = 0.0
    var gasUsage: Double = 0.0
    var gasCost: Double = 0.0
    var totalUsage: Double = 0.0
    var totalCost: Double = 0.0
    var projectedUsage: Double = 0.0
    var projectedCost: Double = 0.0
    /** Summary text (e.g. the average cost) shown under the chart. */
    var summary: String = ""
    var usageDays: String = ""

    /** One bar of the chart: a period (or a meter) and its total. */
    class UsageBucket {
        /** Period start as yyyy-MM-dd'T'HH:mm:ss. */
        var timestamp: String = ""
        var meterId: String = ""
        var category: String = ""
        var total: Double = 0.0
        /** The rate / total as formatted text. */
        var formatted: String = ""
        /** Weather marker shown on this bar, if any. */
        var bitmapItem: BitmapItem? = null

        /** Its formatted value once the totals of [data] are known: currency for dollars ("D"), else the utility's unit (2 water HCF, 3 gas CCF, kWh). */
        fun setValues(data: UsageDataSet, utilityType: Int, category: String) {
            formatted = if (category == "D") app.callbacks.StringUtils.formatCurrency(2, total)
            else app.callbacks.StringUtils.formatDecimal(2, total) + " " + when (utilityType) { 2 -> "HCF"; 3 -> "CCF"; else -> "kWh" }
        }
    }
}
