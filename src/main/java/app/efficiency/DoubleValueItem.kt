/*
 * Chart record wrapping a labelled double, compared by its value as a float.
 */
package app.efficiency

import app.chart.ConsumptionRecord

class DoubleValueItem(
    val label: String,
    val value: Double,
) : ConsumptionRecord {
    var rank = 0

    override fun getValue(): Float = value.toFloat()

    override fun compareTo(other: ConsumptionRecord): Int = getValue().compareTo(other.getValue())
}
