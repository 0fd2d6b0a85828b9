/*
 * Turns chart values and category positions into axis text, and the constructor's kind chooses the
 * rule in each override. Kind 0 reads the owning usage screen's unit label, view mode and utility
 * type. Other kinds put the app's currency format in front of values, and kind 1 also looks up
 * category labels by position. The owner is cast to UsageOverviewFragment at each use, so kind 0
 * and the fallback in labels both need an owner of that type.
 */
package ui

import app.callbacks.AppUtils
import app.callbacks.StringUtils
import e0.ListUtils
import si.ChartValueFormatterBase
import c4.ValueAxis
import c4.CategoryAxis
import app.efficiency.DoubleValueItem
import ri.ConsumptionGroup

/**
 * Kind 0 formats usage values. Any other kind formats currency and category labels.
 * owner is the UsageOverviewFragment, or for kind 1 a chart group whose records are DoubleValueItems.
 */
class ChartValueFormatter(
    private val owner: Any,
    private val kind: Int,
) : ChartValueFormatterBase() {
    /**
     * The cast runs on every read, so an owner of another type throws ClassCastException only on
     * the paths that reach this property.
     */
    private val fragment: UsageOverviewFragment get() = owner as UsageOverviewFragment

    /** Kind 1's category labels: the group's records, else the screen's filtered rates. */
    private val labels: List<String>
        get() = (owner as? ConsumptionGroup)?.records?.map { (it as DoubleValueItem).label }
            ?: fragment.filteredUsageRatesData.map { it.name }

    override fun getFormattedValue(
        value: Float,
        yAxis: ValueAxis?,
    ): String? {
        // Kind 0 formats usage numbers with an optional unit. Every other kind formats a currency
        // amount.
        when (kind) {
            0 -> {
                val unitLabel = fragment.getUnitLabel()
                val axisRange = yAxis?.axisRange ?: 0f
                var isSecondary = false
                // A narrow axis range needs decimals to tell the labels apart
                if (axisRange < (yAxis?.labelCount ?: 0)) {
                    isSecondary = true
                }
                // MI or H view modes, or a narrow axis, give two decimals. Otherwise the value is
                // truncated toward zero, so 12.7 becomes "12".
                val result =
                    if ((fragment.requireFilterData().getSelection().viewMode == "MI") or
                        (fragment.requireFilterData().getSelection().viewMode == "H") or isSecondary
                    ) {
                        StringUtils.formatDecimal(2, value)
                    } else {
                        value.toInt().toString()
                    }
                // When the unit label equals the currency format, the bare number is returned.
                // Otherwise the number, a space and the unit label go to ListUtils.concat.
                return if (unitLabel == AppUtils.currencyFormat) {
                    result
                } else {
                    ListUtils.concat(result, " " + unitLabel)
                }
            }
            else -> return AppUtils.currencyFormat + StringUtils.formatDecimal(2, value)
        }
    }

    override fun getUnitLabel(
        value: Float,
        yAxis: ValueAxis?,
    ): String? {
        when (kind) {
            0 -> {
                // Utility type 1 gets the kW suffix. Every other type gets HCF.
                val suffix =
                    if (fragment.utilityType == 1) " kW" else " HCF"
                return StringUtils.formatDecimal(2, value) + suffix
            }
            else -> return super.getUnitLabel(value, yAxis)
        }
    }

    override fun getCategoryLabel(
        posIndex: Int,
        xAxis: CategoryAxis?,
    ): String? {
        when (kind) {
            1 -> {
                // Read once, because labels rebuilds its list on each access.
                val list = labels
                // An empty list returns an empty string, which also keeps the modulo below from
                // dividing by zero.
                return if (list.isEmpty()) {
                    ""
                } else {
                    // Positions wrap around the list, so with 3 labels, position 4 shows the label
                    // at index 1.
                    list[posIndex % list.size]
                }
            }
            else -> return super.getCategoryLabel(posIndex, xAxis)
        }
    }
}
