/*
 * Handles results of the annual goal request for a GuestUserFragment, choosing its branch by kind.
 * With kind 0, the value is EfficiencyData: the goal amount and the summed item amounts are
 * written into the owner, and either the chart or a no-data message is shown. That branch also
 * styles the bar chart from the owner's goal records and fills in the accessibility text, legend
 * entries and period. Any other kind treats the value as an ApiError and shows either the
 * session-expired flow or an error dialog. Both branches close the progress dialog first, and both
 * depend on the owner's activity still being available.
 */
package app.efficiency2

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import z3.EasingFunctions
import app.network.ApiError
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.ChartStyler
import app.callbacks.formatDate
import app.callbacks.parseDateOrNow
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import app.chartdata.ChartData
import d4.ChartLegend
import app.charts.bar.GoalBarDataSet
import app.charts.bar.GoalMarkerView
import ri.ConsumptionGroup
import app.efficiency.EfficiencyData
import app.efficiency.GoalBarData
import fonts.ChartFontUtils
import ui.graph.GraphTooltipBinder
import com.pelnelio.intellismart.dgvcl.R
import java.util.Calendar
import java.util.Locale

class GoalChartObserver(
    val owner: GuestUserFragment,
    val kind: Int,
) : Observer<Any?> {

    /**
     * kind must match the emitted type: kind 0 expects EfficiencyData and every other kind expects
     * ApiError, or the cast throws.
     */
    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                val data = o as EfficiencyData
                AppUtils2.dismissProgressDialog()
                val goal = data.goal
                if (!TextUtils.isEmpty(goal?.amount)) {
                    // The goal amount is replaced only when the response has a non-empty amount;
                    // otherwise the owner keeps its previous value. 0.0 is passed as the default.
                    owner.goalAmount = StringUtils.toDoubleOrDefault(data.goal?.amount, 0.0)
                }
                // Reset before summing, so a repeated emission does not add to the previous total;
                // for example, item amounts "120.5", "" and "79.5" give 200.0, with the empty one
                // skipped.
                owner.totalUsage = 0.0
                val periodOptions = data.items
                if (periodOptions != null) {
                    for (option in periodOptions) {
                        if (!TextUtils.isEmpty(option.amount)) {
                            owner.totalUsage = owner.totalUsage + StringUtils.toDoubleOrDefault(option.amount, 0.0)
                        }
                    }
                }

                if (owner.goalAmount >= 0.0) {
                    owner.totalUsage.compareTo(0.0)
                }
                // The chart shows if there is at least one item or a non-zero goal; with no items
                // and a goal of 0.0, only the no-data message appears.
                val hasGoals =  (periodOptions?.size ?: 0) > 0 || owner.goalAmount != 0.0
                val binding = owner.binding!!
                if (hasGoals) {
                    StringUtils.hide(binding.tvNoGoalData)
                    StringUtils.show(binding.tvAnnualVsActual)
                    StringUtils.show(binding.tvPeriod)
                    StringUtils.show(binding.goalYearChart)
                    StringUtils.show(binding.layLegends)
                } else {
                    StringUtils.hide(binding.tvAnnualVsActual)
                    StringUtils.hide(binding.tvPeriod)
                    StringUtils.hide(binding.layLegends)
                    StringUtils.show(binding.tvNoGoalData)
                    // INVISIBLE hides the chart but keeps its layout space.
                    binding.goalYearChart.visibility = View.INVISIBLE
                }

                val records = owner.getGoalRecords()
                val goalGroup = ConsumptionGroup(records)
                binding.goalYearChart.q(150.0f, 0.0f, UiUtils.dpToPx(40))

                val chartData = ChartData()
                chartData.setBackgroundColor(AppUtils2.getUiBackgroundColor(owner.requireActivity()))

                // One formatter instance serves the data set values and the styler's label and
                // value formatting.
                val formatter = GoalAxisFormatter(goalGroup, 2)

                val set = GoalBarDataSet(goalGroup, owner.chartLabel)
                set.valueFormatter = formatter
                set.drawValues = false
                set.axisDependency = 1
                set.color = AppUtils2.getTextColorPrimary(binding.goalYearChart.context)
                ChartFontUtils.getDefaultFont()
                set.barWidth = 0.5f
                set.attach(chartData)

                val legend = ChartLegend()
                legend.setData(chartData)

                val styler = ChartStyler(binding.goalYearChart)
                styler.setGridEnabled(true, false)
                styler.setGridEnabled(true, verticalLines = true, horizontalLines = false)
                styler.showXAxis = true
                styler.showYAxis = true
                styler.showLabels = false
                styler.chartData = legend
                styler.labelFormatter = formatter
                formatter.enabled = false
                styler.valueFormatter = formatter
                styler.axisTextColor = AppUtils2.getColor(owner.requireActivity(), R.attr.scmTilTextColor)
                styler.axisTypeface = ChartFontUtils.getRegularTypeface()
                styler.axisTextColor = AppUtils2.getColor(owner.requireActivity(), R.attr.scmTilTextColor)
                styler.axisTypeface = ChartFontUtils.getDefaultFont()
                styler.legendTextColor = AppUtils2.getColor(owner.requireActivity(), R.attr.scmTilTextColor)
                styler.legendTypeface = ChartFontUtils.getLegendTypeface()
                styler.valueTextSize = 12.0f
                styler.barWidth = 1.15f
                styler.animationDuration = 1500
                styler.easing = EasingFunctions.DEFAULT_EASING
                styler.markerView = GoalMarkerView(owner.requireContext(), R.layout.annual_goal_marker_view, binding.goalYearChart, GraphTooltipBinder(0))
                // Runs after every styler property above has been assigned.
                styler.render()

                // Builds the accessibility text by appending, for each record, two spaces, the bar
                // label, a comma, the value and two more spaces; every record must be a
                // GoalBarData or the cast throws.
                var desc = owner.getResourceString(R.string.ML_Values_on_graph_are)
                for (record in owner.getGoalRecords()) {
                    val bar = record as GoalBarData
                    val value = record.getValue()
                    desc = "$desc  ${bar.label}, $value  "
                }
                binding.goalYearChart.contentDescription = desc

                // First legend entry: the saved amount, made of the currency symbol and totalUsage
                // formatted with 2 decimals.
                var label: String = owner.getResourceString(R.string.ML_BudgetBill_Saving) +
                    " " +
                    AppUtils.currencyFormat +
                    StringUtils.formatDecimal(2, owner.totalUsage)

                owner.addLegendItem(AppUtils2.resolveColor(R.color.previous_year_usage), label)
                // The target entry is added only when total usage reaches the goal; with usage
                // 200.0 and goal 150.0 both entries appear, and with goal 250.0 only the first
                // does.
                if (owner.totalUsage - owner.goalAmount >= 0.0) {
                    label = owner.getResourceString(R.string.ML_BILLING_Label_Target) +
                        " " +
                        AppUtils.currencyFormat +
                        StringUtils.formatDecimal(2, owner.goalAmount)
                    owner.addLegendItem(AppUtils2.resolveColor(R.color.previous_usage), label)
                }

                val goalDate = data.goal?.date
                if (goalDate != null && StringUtils.isNotEmpty(goalDate)) {
                    val startDate = parseDateOrNow(goalDate, "yyyy-MM-dd'T'HH:mm:ss.SSS")
                    val cal = Calendar.getInstance()
                    cal.time = startDate
                    // Field 2 is Calendar.MONTH, so the end is eleven months after the start, and
                    // the shown range covers twelve months counting both ends.
                    cal.add(2, 11)
                    val endDate = cal.time
                    // Reads as start month, the localized "to" word in lower case, then end month,
                    // each as abbreviated month and year; without a goal date, tvPeriod keeps its
                    // earlier text.
                    val dateRange = String.format(
                        "%s %s %s",
                        formatDate("MMM yyyy", startDate),
                        owner.getResourceString(R.string.Usage_Lbl_To).lowercase(Locale.ROOT),
                        formatDate("MMM yyyy", endDate)
                    )
                    binding.tvPeriod.text = dateRange
                }
            }

            else -> {
                val error = o as ApiError
                AppUtils2.dismissProgressDialog()
                // A 401 code goes to the session-expired flow; every other error shows its message
                // in a dialog.
                if (error.code == 401) {
                    ProgressDialogHolder.showSessionExpired(owner.requireActivity())
                } else {
                    ProgressDialogHolder.showDialog(
                        text = error.message,
                        activity = owner.requireActivity()
                    )
                }
            }
        }
    }
}
