/*
 * Fills a usage screen with a stacked bar chart of randomly generated monthly values and a
 * matching colour legend when populateChart is called. The host is cast to one of two screen
 * modules chosen by variant: 0 builds a two-series generated-versus-consumed chart, and any other
 * value builds a six-colour chart over twelve months. Both paths follow the same steps: bind the
 * module's views, hide the progress bar and clear the legend, create the points, and group them by
 * the module's styleMapper key in first-seen order. The groups then go to a renderer and
 * ChartStyler, and one legend row is inflated per colour.
 */
package usage.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.github.mikephil.charting.charts.CombinedChart
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMProgressBar
import com.pelnelio.scm.application.widget.SegmentedGroup

import java.text.DateFormatSymbols

import hb.ResultCallback

import app.base.BaseFragment

import si.ChartRenderer
import si.EfficiencyMarkerView
import si.BarChartRenderer

import ri.ConsumptionGroup
import ri.LegendDataPoint

import pc.BarDataSetHolder
import app.shapes.ShapeDrawableBuilder

import app.callbacks.AppUtils2
import app.callbacks.ChartStyler

import app.attachment.DialogAction

import ui.ChartFormatter

import usage.ui.CompareModule as ByteArrayHolder
import usage.ui.UsageHistoryModule as DemandResponseFragment

/**
 * host must be a CompareModule when variant is 0 and a UsageHistoryModule otherwise, or the cast
 * in populateChart throws ClassCastException. rootView is both the view bound into the module and
 * the Context source for inflation and the marker view.
 */
class UsageChartBinder(
    val host: Any,
    val rootView: View,
    val variant: Int
) : ResultCallback {

    /**
     * weatherData is never read directly here; it goes to every ChartFormatter and to the
     * renderer's setItems, so the value and axis labels depend on it.
     */
    override fun populateChart(weatherData: List<*>) {
        when (variant) {
            0 -> {
                // bindView runs before binding is read, and each binding field below is cast to
                // its concrete widget type.
                val holder = host as ByteArrayHolder
                holder.bindView(rootView)
                val binding = holder.binding

                (binding.infoIcon as IconTextView).setOnClickListener(DialogAction(8))
                (binding.progressBar as SCMProgressBar).visibility = View.GONE
                (binding.legendContainer as LinearLayout).removeAllViews()

                // First twelve months are "Generated", the next twelve "Consumed"
                val combinedData = ArrayList<LegendDataPoint>(36)
                // Builds 24 points with values in [0, 80) from Math.random. Because i % 12 reuses
                // the default locale's short month names, i = 0 and i = 12 both get the first
                // month, once as Generated and once as Consumed.
                for (i in 0 until 24) {
                    val value = Math.random()
                    val monthLabel = DateFormatSymbols().shortMonths[i % 12]
                    val dp = LegendDataPoint(value * 80, "", monthLabel)
                    combinedData.add(dp)
                    if (i < 12) {
                        dp.label = "Generated"
                        dp.color = AppUtils2.resolveColor(R.color.tier_3_color)
                    } else {
                        dp.label = "Consumed"
                        dp.color = AppUtils2.resolveColor(R.color.huc_color)
                    }
                }

                // keysOrder records each styleMapper key the first time it appears, so the group
                // order follows the data order rather than HashMap iteration order.
                val entriesMap = HashMap<String, ConsumptionGroup>(combinedData.size)
                val keysOrder = ArrayList<String>(combinedData.size)
                val groupKeyMapper = BarDataSetHolder(ArrayList<ConsumptionGroup>(combinedData.size))
                val builder = holder.styleMapper

                for (dp in combinedData) {
                    val key = builder.groupKey(dp)
                    val group = entriesMap.getOrPut(key) { ConsumptionGroup(ArrayList()) }
                    if (!keysOrder.contains(key)) {
                        keysOrder.add(key)
                    }
                    group.add(dp)
                    ConsumptionGroup.checkKey(key)
                    entriesMap[key] = group
                }

                // The !! holds because every key in keysOrder was put into entriesMap in the loop
                // above.
                for (key in keysOrder) {
                    val group = entriesMap[key]!!
                    groupKeyMapper.groups.add(group)
                }

                // Indexing groups 0 and 1 needs groupKey to yield at least two distinct keys for
                // these points; with only one key, groups[1] throws IndexOutOfBoundsException.
                // Only the first group is marked for render and formatting.
                groupKeyMapper.groups[0].render = true
                groupKeyMapper.groups[1].render = false
                groupKeyMapper.groups[0].formatting = true
                groupKeyMapper.groups[1].formatting = false

                val payload = d4.a_2()
                // rendererA is set for stacked bars with drawn values, prepared, and added to
                // payload. The same ChartFormatter arguments (weatherData, the grouped sets, mode
                // 2) are reused below for the x axis and labels, so value and axis labels come
                // from one source.
                val rendererA = ChartRenderer(groupKeyMapper, builder)
                rendererA.valueFormatter = ChartFormatter(weatherData, groupKeyMapper, 2)
                rendererA.drawValues = true
                rendererA.stacked = true
                rendererA.setItems(weatherData)
                rendererA.valueMode = 2
                rendererA.prepare()
                // addTo runs after prepare() and before payload is handed to legend.o below;
                // keep that order.
                rendererA.addTo(payload)

                val legend = d4.j_2()
                legend.o(payload)

                // ChartStyler applies axis, grid, colour, offset and animation settings to the
                // CombinedChart. render() comes last so every property set above is in place when
                // it runs. Text colours are resolved from the chart's own Context.
                ChartStyler(binding.chartCompare as CombinedChart).apply {
                    setAxesEnabled(false, true)
                    setGridEnabled(true, false, true)
                    this.chartData = legend
                    axisTextColor = AppUtils2.getColor(
                        (binding.chartCompare as CombinedChart).context,
                        R.attr.scmTextColorTertiary
                    )
                    legendTextColor = AppUtils2.getTextColorSecondary(
                        (binding.chartCompare as CombinedChart).context
                    )
                    descriptionColor = AppUtils2.getTextColorSecondary(
                        (binding.chartCompare as CombinedChart).context
                    )
                    ChartStyler.setXAxisFormatter(
                        this,
                        ChartFormatter(weatherData, groupKeyMapper, 2)
                    )
                    labelFormatter = ChartFormatter(
                        weatherData,
                        groupKeyMapper,
                        2
                    )
                    barWidth = 1.2f
                    yOffset = 6f
                    bottomOffset = 6f
                    // The marker view takes its layout from layout_markerview and is given the
                    // module's tooltipBinder.
                    markerView =
                        EfficiencyMarkerView(
                            rootView.context,
                            R.layout.layout_markerview,
                            binding.chartCompare as CombinedChart,
                            holder.tooltipBinder
                        )
                    xLabelCount = 4
                    animationDuration = 1500
                    easing = z3.d_2.b
                    render()
                }

                // Build legend manually with two entries
                val legendLabels = arrayOf("Consumed", "Generated")
                // Colours pair with labels by index: Consumed uses huc_color and Generated uses
                // tier_3_color, the same colours given to those points above, so the swatches
                // match the bars.
                val legendColors = arrayOf(R.color.huc_color, R.color.tier_3_color)
                for (i in 0 until 2) {
                    // With i in 0..1 and two colours, i % size equals i, so idx is simply 0 and
                    // then 1.
                    val idx = i % legendColors.size
                    val color = legendColors[idx]
                    val text = legendLabels[idx]
                    // Going through the Activity's layoutInflater requires rootView's context to
                    // be an Activity. Inflating with a null parent means the row root's layout_
                    // attributes are not applied before addView.
                    val legendView = (rootView.context as Activity).layoutInflater.inflate(R.layout.cell_item_usage_history_legend, null)
                    legendView.findViewById<TextView>(R.id.tvLegendText).text = text
                    val resolved = AppUtils2.resolveColor(color)
                    val drawableBuilder = ShapeDrawableBuilder()
                    drawableBuilder.params.fillColor = resolved
                    drawableBuilder.params.shape = 1
                    legendView.findViewById<View>(R.id.tvLegendColor).background = drawableBuilder.build()
                    (binding.legendContainer as LinearLayout).addView(legendView)
                }
            }
            else -> {
                // Every variant other than 0 takes this branch, so host must be a
                // UsageHistoryModule. Besides the two dialog actions, it wires the segmented
                // control to an AddressItem listener.
                val holder = host as DemandResponseFragment
                holder.bindView(rootView)
                val binding = holder.binding

                (binding.topOptionLayout as LinearLayout).setOnClickListener(
                    DialogAction(10)
                )
                (binding.infoButton as IconTextView).setOnClickListener(DialogAction(11))
                (binding.segmentGroup as SegmentedGroup).setOnCheckedChangeListener(AddressItem())
                (binding.legendContainer as LinearLayout).removeAllViews()
                (binding.chartCompare as CombinedChart).q(0f, 0f, 100f)
                (binding.progressBar as SCMProgressBar).visibility = View.GONE

                val combinedData = ArrayList<LegendDataPoint>(36)

                // Three points per month across twelve months: (i / 3) % 12 picks the month, so i
                // = 0..2 share the first month and i = 33..35 the twelfth, while i % 3 picks the
                // colour within that month.
                for (i in 0 until 36) {
                    val value = Math.random()
                    val monthLabel = DateFormatSymbols().shortMonths[(i / 3) % 12]
                    // The first 18 points (month indexes 0 to 5) use the tier colours and the last
                    // 18 (indexes 6 to 11) use the peak colours. Since i % 3 is always 0, 1 or 2
                    // here, each when resolves in its first three arms.
                    if (i < 18) {
                        val colorRes = when (i % 3) {
                            0 -> R.color.tier_3_color
                            1 -> R.color.tier_2_color
                            2 -> R.color.huc_color
                            else -> R.color.huc_color
                        }
                        val dp = LegendDataPoint(80 * value, "", monthLabel).apply {
                            color = AppUtils2.resolveColor(colorRes)
                        }
                        combinedData.add(dp)
                    } else {
                        // For example, i = 20 lands here with month index 6 and i % 3 = 2, giving
                        // on_peak.
                        val colorRes = when (i % 3) {
                            0 -> R.color.super_off_peak
                            1 -> R.color.off_peak
                            2 -> R.color.on_peak
                            else -> R.color.super_off_peak
                        }
                        val dp = LegendDataPoint(80 * value, "", monthLabel).apply {
                            color = AppUtils2.resolveColor(colorRes)
                        }
                        combinedData.add(dp)
                    }
                }

                // Grouping repeats the first branch: one ConsumptionGroup per distinct styleMapper
                // key, in order of first appearance.
                val entriesMap = HashMap<String, ConsumptionGroup>(combinedData.size)
                val keysOrder = ArrayList<String>(combinedData.size)
                val groupKeyMapper = BarDataSetHolder(ArrayList<ConsumptionGroup>(combinedData.size))
                val builder = holder.styleMapper

                for (dp in combinedData) {
                    val key = builder.groupKey(dp)
                    val group = entriesMap.getOrPut(key) { ConsumptionGroup(ArrayList()) }
                    if (!keysOrder.contains(key)) {
                        keysOrder.add(key)
                    }
                    group.add(dp)
                    ConsumptionGroup.checkKey(key)
                    entriesMap[key] = group
                }

                for (key in keysOrder) {
                    val group = entriesMap[key]!!
                    groupKeyMapper.groups.add(group)
                }

                val payload = d4.a_2()
                // The renderer is set for stacked bars of width 0.8, value mode 2 and
                // ChartFormatter mode 3. addTo is the last call in the apply block, so every
                // setting precedes it.
                BarChartRenderer(groupKeyMapper, builder).apply {
                    valueFormatter = ChartFormatter(weatherData, groupKeyMapper, 3)
                    drawValues = true
                    valueMode = 2
                    setItems(weatherData)
                    stacked = true
                    barWidth = 0.8f
                    addTo(payload)
                }

                val legend = d4.j_2()
                legend.o(payload)

                // Unlike the first branch, axis and grid colours come from fixed material grey
                // resources rather than the Context, and clipValues is set before render().
                ChartStyler(binding.chartCompare as CombinedChart).apply {
                    setAxesEnabled(false, true)
                    setGridEnabled(true, false, true)
                    this.chartData = legend
                    axisTextColor = AppUtils2.resolveColor(R.color.md_grey_500)
                    gridColor = AppUtils2.resolveColor(R.color.md_grey_900)
                    // The formatter is enabled before it is assigned, so it is already active when
                    // render() runs.
                    valueFormatter = ChartFormatter(
                        weatherData,
                        groupKeyMapper,
                        3
                    ).also { it.enabled = true }
                    yOffset = 6f
                    bottomOffset = 6f
                    barWidth = 1.3f
                    xLabelCount = 4
                    clipValues = true
                    animationDuration = 1500
                    easing = z3.d_2.b
                    render()
                }

                // Create legend with 6 entries for tariff and non-tariff segments
                val legendLabels = arrayOf(
                    "On-Peak (\$0.27 per kWh)",
                    "Off-Peak (\$0.15 per kWh)",
                    "Super Off-Peak (\$0.02 per kWh)",
                    "HUC (\$0.27 kWh)",
                    "Tier 2 (\$0.15 kWh)",
                    "Tier 3 (\$0.12 kWh)"
                )
                // The six colours line up index for index with legendLabels and cover every colour
                // used for the bars. The legend order differs from the order in which the points
                // were created.
                val legendColors = arrayOf(
                    R.color.on_peak, R.color.off_peak, R.color.super_off_peak,
                    R.color.huc_color, R.color.tier_2_color, R.color.tier_3_color
                )
                // idx equals i for i in 0..5 because there are six colours. Rows are inflated
                // through LayoutInflater.from, so any Context works here, unlike the Activity cast
                // in the first branch.
                for (i in 0 until 6) {
                    val idx = i % legendColors.size
                    val color = legendColors[idx]
                    val text = legendLabels[idx]
                    val legendView = LayoutInflater.from(rootView.context).inflate(R.layout.cell_item_usage_history_legend, null)
                    legendView.findViewById<TextView>(R.id.tvLegendText).text = text
                    val resolved = AppUtils2.resolveColor(color)
                    val drawableBuilder = ShapeDrawableBuilder()
                    drawableBuilder.params.fillColor = resolved
                    drawableBuilder.params.shape = 1
                    legendView.findViewById<View>(R.id.tvLegendColor).background = drawableBuilder.build()
                    (binding.legendContainer as LinearLayout).addView(legendView)
                }
            }
        }
    }
}
