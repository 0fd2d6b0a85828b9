/*
 * Fills one level-pay chart item. The month label comes from the first record, and the records
 * keyed "Regular" and "LevelPay" supply the two amounts and legend colours shown in the view.
 */
package app.billing2

import android.view.View
import android.widget.TextView
import app.billing.ChartEntry
import app.chart.GraphAxisFormatter
import app.chart.GraphBinder
import app.chart.GraphItemView
import app.chart.GraphValueFormatter
import app.chart.GraphData
import com.pelnelio.intellismart.dgvcl.R
import kotlin.math.abs

class LevelPayGraphBinder(
    private val bottomSheet: LevelPayBottomSheet,
    private val currencyPrefix: String
) : GraphBinder() {

    override fun bindGraph(
        scmGraphData: GraphData,
        axisFormatter: GraphAxisFormatter?,
        valueFormatter: GraphValueFormatter?,
        view: GraphItemView
    ) {
        // Each text stays empty and each colour stays 0 when records are null or no record has the
        // matching key.
        var primaryValue = ""
        var regularValue = ""
        var levelPayValue = ""

        var regularColor: Number = 0
        var levelPayColor: Number = 0

        val dataPoints = scmGraphData.records

        if (dataPoints != null) {
            // Requires a non-empty list whose first entry is a ChartEntry. An empty list throws
            // IndexOutOfBoundsException and any other first entry throws ClassCastException.
            primaryValue = (dataPoints[0] as ChartEntry).primaryLabel

            // Records with other keys, and records that are not ChartEntry, are skipped. If a key
            // repeats, the last matching record wins.
            for (record in scmGraphData.records ?: emptyList()) {
                if (record !is ChartEntry) continue

                if (record.key == "Regular") {
                    // Amounts are shown without a sign, so a prefix of "$" and a value of -42.5
                    // give "$ 42.5".
                    regularValue = currencyPrefix + " " + abs(record.value)
                    regularColor = record.color
                } else if (record.key == "LevelPay") {
                    levelPayValue = currencyPrefix + " " + abs(record.value)
                    levelPayColor = record.color
                }
            }
        }

        view.findViewById<TextView>(R.id.tvMonth).text = primaryValue

        view.findViewById<View>(R.id.tvRegularColor)
            .background = LevelPayBottomSheet.createLegendDrawable(regularColor.toInt())

        view.findViewById<TextView>(R.id.tvRegular).text = regularValue

        view.findViewById<View>(R.id.tvLevelPayColor)
            .background = LevelPayBottomSheet.createLegendDrawable(levelPayColor.toInt())

        view.findViewById<TextView>(R.id.tvLevelPay).text = levelPayValue
    }
}
