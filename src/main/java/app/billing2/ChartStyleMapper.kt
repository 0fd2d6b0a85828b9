/*
 * Tells the chart how to draw each consumption record: its color, its plotted value and its label,
 * with kind choosing how the record is read. Most kinds cast the record to one expected type, so a
 * record of another type throws ClassCastException. Kind 0 instead checks for ChartEntry and falls
 * back to the solar bar color and an empty label.
 */
package app.billing2

import android.graphics.Color
import app.callbacks.AppUtils
import app.callbacks.StringUtils
import app.billing.ChartEntry
import app.efficiency.DoubleValueItem
import app.efficiency.ParsedValue
import app.efficiency.SelectableValue
import com.pelnelio.intellismart.dgvcl.R
import app.chart.ConsumptionRecord
import ri.LegendDataPoint
import app.chart.ColoredRecord
import app.chart.ColorRecord
import app.chart.ChartValueProvider

class ChartStyleMapper(
    val kind: Int
) : ChartValueProvider() {

    /**
     * Kinds 3 to 6 return a rank or index field as the color. Kinds 1 and 7, and any unlisted
     * kind, return the fixed value -0x10000.
     */
    override fun getColor(record: ConsumptionRecord): Int {
        return when (kind) {
            0 -> if(record is ChartEntry) record.color else AppUtils.resolveColor(R.color.solar_bar_color)
            2 -> (record as LegendDataPoint).color
            3 -> (record as DoubleValueItem).rank
            4 -> (record as ParsedValue).rank
            5 -> (record as SelectableValue).index
            6 -> (record as DoubleValueItem).rank
            8 -> (record as ColorRecord).getColor()
            // Color.parseColor throws on text it cannot parse, so the code is parsed only when
            // StringUtils accepts it. Otherwise the blue resource is used.
            9 -> {
                val coloredRecord = record as ColoredRecord
                if(StringUtils.isColorString(coloredRecord.colorCode)) Color.parseColor(coloredRecord.colorCode) else AppUtils.resolveColor(R.color.blue)
            }

            10 -> (record as LegendDataPoint).color
            11 -> (record as LegendDataPoint).color
            12 -> (record as LegendDataPoint).color
            else -> -0x10000
        }
    }

    /**
     * Every branch returns record.value, so kind has no effect on the plotted value.
     */
    override fun getFloatValue(record: ConsumptionRecord): Float {
        return when (kind) {
            0 -> record.value
            1 -> record.value
            2 -> record.value
            3 -> record.value
            4 -> record.value
            5 -> record.value
            6 -> record.value
            8 -> record.value
            9 -> record.value
            10 -> record.value
            11 -> record.value
            12 -> record.value
            else -> record.value
        }
    }

    /**
     * Kinds 10 and 11 take their label from key rather than label. Each !! throws if the chosen
     * field is null, while kind 4 turns null into "". Kinds 1, 7, 8 and unlisted kinds use the
     * record's toString().
     */
    fun  getLabel(record: ConsumptionRecord): String{
        return  when(kind){
            0 -> if(record is ChartEntry) record.key else ""
            2 -> (record as LegendDataPoint).label!!
            3 -> (record as DoubleValueItem).label!!
            4 -> (record as ParsedValue).label.orEmpty()
            5 -> (record as SelectableValue).text!!
            6 -> (record as DoubleValueItem).label!!
            9 -> (record as ColoredRecord).label
            10 -> (record as LegendDataPoint).key!!
            11 -> (record as LegendDataPoint).key!!
            12 -> (record as LegendDataPoint).label!!
            else -> (record).toString()
        }
    }
}
