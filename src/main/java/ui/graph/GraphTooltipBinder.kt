/*
 * Fills a chart tooltip view from a GraphData point according to variant. Variants 0 and 1 run the
 * same code. A DoubleValueItem shows its normalized label, a circle colored by rank and an
 * axis-labelled amount, while a ParsedValue shows a rank header, the integer part of its parsed
 * number and a rank-styled circle. Variant 2 builds a Generated/Consumed summary from the point's
 * records and may add a temperature. Any other variant, a missing item or records, or an unmatched
 * item type leaves the view untouched.
 */
package ui.graph

import android.widget.TextView
import app.callbacks.AppUtils
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import model.BitmapItem
import ri.LegendDataPoint
import app.efficiency.DoubleValueItem
import app.efficiency.ParsedValue
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.CircleView
import app.chart.GraphData
import localization.ResourceStrings
import app.chart.GraphBinder

class GraphTooltipBinder(val variant: Int) : GraphBinder() {
    override fun bindView(scmGraphData: GraphData, xAxisFormatter: d4.l_2?, yAxisFormatter: f4.d_2?, view: c4.g_2) {
        when (variant) {
            0 -> {
                // A null item returns early, so the view keeps whatever the previous point bound.
                val graphData = scmGraphData.item ?: return
                when (graphData) {
                    is DoubleValueItem -> {
                        val amount = graphData.value
                        view.findViewById<TextView>(R.id.lblHeader)?.text = StringUtils.normalize(graphData.label)
                        // Default circle styling is applied first, so the rank color set on the
                        // next line is the last one applied.
                        view.findViewById<CircleView>(R.id.viewCircle)?.let(StringUtils::applyDefaultCircle)
                        view.findViewById<CircleView>(R.id.viewCircle)?.setColor(graphData.rank)
                        // The amount is formatted at full Double precision.
                        view.findViewById<TextView>(R.id.tvValue)?.text = ResourceStrings.getString(R.string.ML_YearlyBudget_Span_Msg_YAXIS) + ":" + UiUtils.formatAmount(2, amount.toDouble())
                    }
                    is ParsedValue -> {
                        val value = StringUtils.toFloatValue(graphData.value)
                        view.findViewById<TextView>(R.id.lblHeader)?.text = ResourceStrings.getString(R.string.ML_Budget_My_Lbl_Rank)
                        // toInt truncates toward zero. For example, 3.9 shows as "3" and -2.7
                        // shows as "-2".
                        view.findViewById<TextView>(R.id.tvValue)?.text = value.toInt().toString()
                        view.findViewById<CircleView>(R.id.viewCircle)?.let(StringUtils::applyRankCircle)
                    }
                }
            }
            1 -> {
                val graphData = scmGraphData.item ?: return
                when (graphData) {
                    is DoubleValueItem -> {
                        val amount = graphData.value
                        view.findViewById<TextView>(R.id.lblHeader)?.text = StringUtils.normalize(graphData.label)
                        view.findViewById<CircleView>(R.id.viewCircle)?.let(StringUtils::applyDefaultCircle)
                        view.findViewById<CircleView>(R.id.viewCircle)?.setColor(graphData.rank)
                        view.findViewById<TextView>(R.id.tvValue)?.text = ResourceStrings.getString(R.string.ML_YearlyBudget_Span_Msg_YAXIS) + ":" + UiUtils.formatAmount(2, amount.toDouble())
                    }
                    is ParsedValue -> {
                        val value = StringUtils.toFloatValue(graphData.value)
                        view.findViewById<TextView>(R.id.lblHeader)?.text = ResourceStrings.getString(R.string.ML_Budget_My_Lbl_Rank)
                        view.findViewById<TextView>(R.id.tvValue)?.text = value.toInt().toString()
                        view.findViewById<CircleView>(R.id.viewCircle)?.let(StringUtils::applyRankCircle)
                    }
                }
            }
            2 -> {
                // Null records return early and leave the view as it was.
                val records = scmGraphData.records ?: return
                var consumed = ""
                var generated = ""
                // Labels match case-insensitively, and a later record with the same label
                // overwrites an earlier one. A label that never appears stays an empty string, so
                // the text would read "Consumed: " with nothing after it.
                for (record in records) {
                    // Records that are not LegendDataPoint are skipped.
                    if (record is LegendDataPoint) {
                        if (record.label.equals("Generated", ignoreCase = true)) {
                            generated = AppUtils.formatNumber(2, record.value.toString())
                        } else if (record.label.equals("Consumed", ignoreCase = true)) {
                            consumed = AppUtils.formatNumber(2, record.value.toString())
                        }
                    }
                }
                val summary = "Generated: $generated\nConsumed: $consumed"
                val item = scmGraphData.item
                // A non-null item must be a BitmapItem, or the cast throws. For example,
                // temperature 72 appends " \nTemperature:  72℉" after the summary.
                val content = if (item != null) "$summary \nTemperature:  ${(item as BitmapItem).temperature}℉" else summary
                // Unlike the other branches, this lookup is not null-checked, so the bound view
                // must contain tvContent.
                view.findViewById<TextView>(R.id.tvContent).text = content
            }
        }
    }
}
