package ri

import app.chart.ConsumptionRecord

/**
 * A sample chart point: its value, a key, a label (the series name, also called category) and
 * the bar colour.
 */
class LegendDataPoint(
    private val amount: Double,
    var key: String?,
    var label: String?,
) : ConsumptionRecord {
    var color: Int = 0

    var category: String?
        get() = label
        set(value) { label = value }

    override fun getValue(): Float = amount.toFloat()

    override fun compareTo(other: ConsumptionRecord): Int = value.compareTo(other.value)
}
