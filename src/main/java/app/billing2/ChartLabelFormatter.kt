/*
 * Turns chart values and indices into label text: type chooses the format, and target holds the
 * object the labels are read from. The public constructors fix the pairing: no argument gives type
 * 1 with no target, a BarDataSetHolder gives type 1, a UserRankSeries gives type 2, and a
 * BaseFragment takes the caller's type. Each override handles only some types and hands the rest
 * to ChartValueFormatterBase. Branches cast target to the class their type expects, so a
 * mismatched type and target throws ClassCastException.
 */
package app.billing2

import app.base.BaseFragment
import app.billing.ChartEntry as LevelPayBarData
import app.callbacks.AppUtils
import pc.BarDataSetHolder
import ri.UserRankSeries
import si.ChartValueFormatterBase
import app.efficiency.UserRankBarData
import ui.ConsumptionChartFragment
import ui.ResourceProvider
import results.ResultFactory
import com.pelnelio.intellismart.dgvcl.R

class ChartLabelFormatter private constructor(
    var type: Int, var target: Any?
) : ChartValueFormatterBase() {
    constructor() : this(1, null)

    constructor(c: BaseFragment, type: Int) : this(type, c)
    constructor(c: UserRankSeries) : this(2, c)

    constructor(c: BarDataSetHolder) : this(1, c)

    override fun getYLabel(value: Float, axis: c4.a_2?): String {
        when (type) {
            0 -> {
                val unit = AppUtils.currencyFormat
                return if (unit == AppUtils.currencyFormat) {
                    // The currency goes before the number, and toInt truncates, so 99.9 becomes
                    // the currency text followed by 99.
                    unit + value.toInt()
                } else {
                    "${value.toInt()} $unit"
                }
            }

            2 -> {
                return value.toInt().toString()
            }

            3 -> {
                val unit = (target as ConsumptionChartFragment).unit
                // Type 3 reads the unit from a ConsumptionChartFragment target. A currency unit is
                // put before the number and any other unit follows a space, so 42.6 with unit kWh
                // gives "42 kWh".
                return if (unit == AppUtils.currencyFormat) {
                    unit + value.toInt()
                } else {
                    "${value.toInt()} $unit"
                }
            }
            4 -> {
                return value.toInt().toString() + " " + (target as ResourceProvider).getString(R.string.ML_DASHBOARD_Anchor_KWH)

            }
            else -> {
                return super.getYLabel(value, axis)
            }
        }

    }


    override fun getAxisLabel(item: d4.c_2?): String {
        when (type) {
            // Type 1 blanks axis labels and value text, so bars are labelled only through
            // getXLabel and getBarLabel.
            1 -> {
                return ""
            }
            else -> {
                return super.getAxisLabel(item)
            }
        }
    }

    override fun getFormattedValue(value: Float, item: d4.c_2?): String {
        when (type) {
            1 -> {
                return ""
            }
            else -> {
                return super.getFormattedValue(value, item)
            }
        }
    }

    override fun getXLabel(index: Int, xAxis: c4.h_2?): String {
        when (type) {
            1 -> {
                val dataSetHolder = (target as BarDataSetHolder?)
                // Only the first group is read. An index outside its records throws, while a null
                // target or an entry of another class gives an empty label.
                if (dataSetHolder != null && dataSetHolder.groups[0].records[index] is LevelPayBarData) {
                    return (dataSetHolder.groups[0].records[index] as LevelPayBarData).secondaryLabel
                } else {
                    return ""
                }
            }
            else -> {
                return super.getXLabel(index, xAxis)
            }
        }
    }

    override fun getBarLabel(
        index: Int,
        xAxis: c4.h_2?,
    ): String {
        when (type) {
            0 -> {
                val fragment = (target as BudgetMyBillFragment)
                // Type 0 joins the two parts of the pair at index with a space. An index outside
                // items gives an empty label instead of throwing.
                return if (index >= 0 && index < fragment!!.items.size) {
                    ResultFactory.join(
                        fragment!!.items[index].first,
                        " ",
                        fragment!!.items[index].second
                    )
                } else {
                    ""
                }
            }
            1 -> {
                val dataSetHolder = (target as BarDataSetHolder?)
                return if (dataSetHolder != null && dataSetHolder.groups[0].records[index] is LevelPayBarData) {
                    (dataSetHolder.groups[0].records[index] as LevelPayBarData).primaryLabel
                } else {
                    ""
                }
            }
            2 -> {
                val data = (target as UserRankSeries).entries[index] as UserRankBarData
                // substring(2) drops the label's first two characters and throws on a null or
                // shorter label, so label XY23 with unit U gives "U '23".
                val month = (data.label!!.substring(2))
                return data.unit + " '" + month

            }
            else -> {
                return super.getBarLabel(index, xAxis)
            }
        }
    }
}
