package app.efficiency2

import c4.CategoryAxis
import c4.ValueAxis
import app.efficiency.SelectableValue
import pc.BarDataSetHolder
import si.ChartValueFormatterBase

/**
 * The recommendation graph's labels: the month of each bar group of [holder] on the x axis and the values (the power
 * or the other utility's, [isPower]) on the y axis, hidden when [showAxisLabels] is off.
 */
class FetchFileCoroutine(private val holder: BarDataSetHolder, private val isPower: Boolean) : ChartValueFormatterBase() {
    var showAxisLabels: Boolean = true

    override fun getXLabel(index: Int, xAxis: CategoryAxis?): String =
        (holder.groups.firstOrNull()?.records?.getOrNull(index) as? SelectableValue)?.altText.orEmpty()

    override fun getFormattedValue(value: Float, yAxis: ValueAxis?): String? = if (showAxisLabels) super.getFormattedValue(value, yAxis) else ""
}
