/*
 * A per-card holder whose binding is assigned by the code that binds the card, while its key
 * provider and tooltip binder are created once with the module and reused on every bind. The
 * tooltip binder keeps only the legend points of the tapped record list and shows each series row
 * only when a point of that category is present.
 */
package usage.ui

import android.view.View
import android.widget.TextView
import app.chart.GraphAxisFormatter
import app.chart.GraphBinder
import app.chart.GraphData
import app.chart.GraphItemView
import app.chart.GraphValueFormatter
import com.pelnelio.intellismart.dgvcl.R
import o2.NetUsageBinding
import ri.LegendDataPoint
import java.util.Locale

/** Holds the views of the net usage card, its series grouping and the chart tooltip's binder. */
class NetUsageModule {
    /**
     * Must be assigned before it is first read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: NetUsageBinding
    val keyProvider = SeriesKeyProvider()

    /** Fills the tooltip with the generated and consumed values of the tapped month. */
    val markerConfig: GraphBinder = object : GraphBinder() {
        override fun bindGraph(
            scmGraphData: GraphData,
            scmGraphAxisFormatter: GraphAxisFormatter?,
            scmGraphValueFormatter: GraphValueFormatter?,
            view: GraphItemView
        ) {
            // A null record list counts as empty, and records that are not legend points are
            // dropped, so neither case throws.
            val points = scmGraphData.records.orEmpty().filterIsInstance<LegendDataPoint>()
            val generated = points.firstOrNull { it.category == "Generated" }
            val consumed = points.firstOrNull { it.category == "Consumed" }
            view.findViewById<TextView>(R.id.tvContent)?.text = generated?.let { format(it.value) } ?: ""
            view.findViewById<TextView>(R.id.tvConsumed)?.text = consumed?.let { format(it.value) } ?: ""
            // A missing category hides its whole row instead of leaving a blank label; a month
            // with only a consumed point shows just the consumed row.
            view.findViewById<View>(R.id.llGeneration)?.visibility = if (generated != null) View.VISIBLE else View.GONE
            view.findViewById<View>(R.id.llConsumed)?.visibility = if (consumed != null) View.VISIBLE else View.GONE
        }
    }

    /**
     * Locale.US keeps the decimal separator a dot whatever the device language; 12.5f becomes
     * "12.50".
     */
    private fun format(value: Float): String = String.format(Locale.US, "%.2f", value)
}
