package si

import android.content.Context
import app.chart.GraphBinder
import app.chart.GraphData
import c4.g_2
import com.github.mikephil.charting.charts.CombinedChart
import d4.l_2
import f4.d_2

/**
 * The app's chart tooltip: inflated from [layoutResource], it hands the tapped entry's data and
 * the data of all entries in the same category to [binder], which fills the views.
 */
class EfficiencyMarkerView(
    context: Context,
    layoutResource: Int,
    val chart: CombinedChart,
    val binder: GraphBinder?,
) : g_2(context, layoutResource) {
    override fun refreshContent(entry: l_2, highlight: d_2) {
        val b = binder ?: return
        val sets = chart.data?.dataSets().orEmpty()
        val records = sets.flatMap { set -> set.entries.filter { it.x == entry.x }.mapNotNull { it.data } }
        b.axisFormatter = chart.xAxis.valueFormatter
        b.valueFormatter = sets.getOrNull(highlight.dataSetIndex)?.valueFormatter
        b.bindView(GraphData(entry.data, records), entry, highlight, this)
    }
}
