/*
 * Chart record whose numeric value comes from its entry, either powerValue or neighborValue
 * depending on useAlternate.
 */
package app.efficiency

import app.chart.ConsumptionRecord

class SelectableValue(
    val valueData: RecommendationEntry,
    value: String,
    val text: String?,
    label: String?,
    val altText: String?,
    val useAlternate: Boolean,
) : ConsumptionRecord {
    var index = 0

    /**
     * With useAlternate true, powerValue is used, otherwise neighborValue; compareTo orders by
     * this same number.
     */
    override fun getValue(): Float = if (useAlternate) valueData.powerValue.toFloat() else valueData.neighborValue.toFloat()

    override fun compareTo(other: ConsumptionRecord): Int = getValue().compareTo(other.getValue())
}
