package ui

import c4.CategoryAxis
import c4.ValueAxis
import pc.BarDataSetHolder
import ri.LegendDataPoint
import si.ChartValueFormatterBase

/**
 * Labels of the usage comparison cards. Category labels name bar i of the first series (its
 * record's key, else its label); kind 2 shows whole-number axis values, kind 3 shows values with
 * two decimals. [weatherData] holds the days drawn with the bars, one per category.
 */
class ChartFormatter(
    val weatherData: List<*>?,
    val holder: BarDataSetHolder,
    val kind: Int,
) : ChartValueFormatterBase() {
    override fun getCategoryLabel(posIndex: Int, xAxis: CategoryAxis?): String? {
        val record = holder.groups.firstOrNull()?.records?.getOrNull(posIndex) ?: return ""
        return when (record) {
            is LegendDataPoint -> record.key?.takeIf { it.isNotEmpty() } ?: record.label.orEmpty()
            else -> record.toString()
        }
    }

    override fun getFormattedValue(value: Float, yAxis: ValueAxis?): String? =
        if (kind == 3) String.format("%.2f", value) else value.toInt().toString()

    override fun getUnitLabel(value: Float, yAxis: ValueAxis?): String? = getFormattedValue(value, yAxis)

}
