package si

import c4.CategoryAxis
import c4.ValueAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import d4.c_2
import d4.l_2

/**
 * The app's chart label formatter: routes the chart's axis and value requests to small hooks
 * (y label, category label, value text) that subclasses override for their own format.
 */
open class ChartValueFormatterBase : ValueFormatter() {
    /** When false, every label and value text is empty. */
    var enabled = true

    /** Y labels go to getYLabel, x labels (category index) to getBarLabel. */
    override fun getAxisLabel(value: Float, axis: c4.a_2?): String {
        if (!enabled) return ""
        return if (axis is CategoryAxis) getBarLabel(value.toInt(), axis) else getYLabel(value, axis)
    }

    /** Value text over a bar entry or a line point. */
    override fun getFormattedValue(value: Float, entry: l_2?): String {
        if (!enabled) return ""
        return if (entry is c_2) getFormattedValue(value, entry) else getUnitLabel(value, null) ?: plain(value)
    }

    /** Value text over a bar entry; by default the value with its unit label. */
    open fun getFormattedValue(value: Float, item: c_2?): String = getUnitLabel(value, null) ?: plain(value)

    /** Y axis label; by default the axis value text. */
    open fun getYLabel(value: Float, axis: c4.a_2?): String = getFormattedValue(value, axis as? ValueAxis) ?: plain(value)

    /** Y axis value text; by default the plain number. */
    open fun getFormattedValue(value: Float, yAxis: ValueAxis?): String? = plain(value)

    /** A value with its unit, as the marker and value labels show it; by default the plain number. */
    open fun getUnitLabel(value: Float, yAxis: ValueAxis?): String? = plain(value)

    /** Label of one bar's category; by default the category label. */
    open fun getBarLabel(index: Int, xAxis: CategoryAxis?): String = getCategoryLabel(index, xAxis) ?: ""

    /** Category label at [posIndex]; by default the x label. */
    open fun getCategoryLabel(posIndex: Int, xAxis: CategoryAxis?): String? = getXLabel(posIndex, xAxis)

    /** X label at [index]; by default the index itself. */
    open fun getXLabel(index: Int, xAxis: CategoryAxis?): String = index.toString()

    /** Axis text for a bar entry; by default its value. */
    open fun getAxisLabel(item: c_2?): String = if (item == null || !enabled) "" else plain(item.y)
}
