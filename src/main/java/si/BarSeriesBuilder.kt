package si

import app.chart.ChartValueProvider
import app.chart.ConsumptionRecord
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import d4.a_2
import d4.c_2
import ri.ConsumptionGroup

/** One bar series from one record group: bar i is record i, valued by [provider]. */
class BarSeriesBuilder(val group: ConsumptionGroup, val provider: ChartValueProvider?) {
    var barWidth = 0.85f
    var drawValues = true
    var highlightEnabled = true
    /** Bar colours by index; null keeps the provider's colour of each record. */
    var colors: List<Int>? = null
    /** Value-label formatter of the series; null keeps the plain number. */
    var valueFormatter: ValueFormatter? = null
    /** Which value axis the bars use; the chart replacement has only the left one. */
    var axisDependency = 0
    /** Colour of a highlighted bar; null keeps the data set's default. */
    var highlightColor: Int? = null

    /** Builds the series and adds it to [data]. */
    fun addTo(data: a_2) {
        val records = group.records.filterIsInstance<ConsumptionRecord>()
        val entries = records.mapIndexed { i, r -> c_2(i.toFloat(), provider?.getFloatValue(r) ?: r.value, r) }
        val set = BarDataSet(entries, null)
        val palette = colors ?: records.map { provider?.getColor(it) ?: ChartValueProvider().getColor(it) }
        if (palette.isNotEmpty()) set.colors = palette.toMutableList()
        set.drawValues = drawValues
        set.isHighlightEnabled = highlightEnabled
        valueFormatter?.let { set.valueFormatter = it }
        highlightColor?.let { set.highlightColor = it }
        data.addDataSet(set)
        data.barWidth = barWidth
    }
}
