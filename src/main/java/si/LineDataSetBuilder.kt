package si

import android.graphics.drawable.Drawable
import app.chart.ChartValueProvider
import app.chart.ConsumptionRecord
import com.github.mikephil.charting.data.LineDataSet
import d4.l_2
import d4.m_2
import ri.UserRankSeries

/** One line series from a rank series: point i is record i, valued and coloured by [provider]. */
class LineDataSetBuilder(val series: UserRankSeries, val provider: ChartValueProvider?) {
    /** Which value axis the line uses; the chart replacement has only the left one. */
    var axisDependency = 0
    var drawFilled = false
    var drawCircles = true

    /** Builds the series and adds it to [data]; with [filled] the area under it shows [fill]. */
    fun addTo(data: m_2, filled: Boolean, fill: Drawable?) {
        val records = series.entries.filterIsInstance<ConsumptionRecord>()
        val entries = records.mapIndexed { i, r -> l_2(i.toFloat(), provider?.getFloatValue(r) ?: r.value, r) }
        val set = LineDataSet(entries, null)
        records.firstOrNull()?.let { set.setColor(provider?.getColor(it) ?: ChartValueProvider().getColor(it)) }
        set.drawCircles = drawCircles
        set.drawFilled = drawFilled && filled
        set.fillDrawable = fill
        data.addDataSet(set)
    }
}
