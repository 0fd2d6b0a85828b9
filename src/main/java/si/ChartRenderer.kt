package si

import app.chart.ChartValueProvider
import app.chart.ConsumptionRecord
import android.graphics.Color
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import d4.a_2
import d4.c_2
import pc.BarDataSetHolder

/**
 * Turns the record groups of [holder] into bar series: one series per group (bar i of a series is
 * the group's record i), or, when [stacked], one series whose bar i stacks record i of every
 * group. Values and colours come from [provider]; each entry carries its record as data.
 */
open class ChartRenderer(
    val holder: BarDataSetHolder,
    val provider: ChartValueProvider?,
) {
    var valueFormatter: ValueFormatter? = null
    var labelFormatter: ValueFormatter? = null
    var drawValues = true
    var stacked = false

    /** Bar width as a fraction of the category slot. */
    var barWidth: Number = 0.85f

    /** Value-label mode and bars per category as the screens set them; the chart draws them alike. */
    var valueMode = 0
    var columnsPerGroup = 1

    /** Extra items shown with the bars (weather days), kept for the screen's formatter. */
    var items: List<Any?> = emptyList()
        private set

    private var sets: List<BarDataSet> = emptyList()

    fun setItems(list: List<Any?>?) {
        items = list ?: emptyList()
    }

    /** Builds the bar series from the holder's groups. */
    fun prepare() {
        val groups = holder.groups.filter { it.render }
        sets = if (stacked) listOf(stackedSet(groups)) else groups.map { group ->
            val records = group.records.filterIsInstance<ConsumptionRecord>()
            val entries = records.mapIndexed { i, r -> c_2(i.toFloat(), valueOf(r), r) }
            BarDataSet(entries, null).also { set ->
                set.colors = records.map { colorOf(it) }.ifEmpty { set.colors }.toMutableList()
                style(set, group.formatting)
            }
        }
    }

    /** Adds the built series (building them first if needed) to [data]. */
    fun addTo(data: a_2) {
        if (sets.isEmpty()) prepare()
        sets.forEach { data.addDataSet(it) }
        data.barWidth = barWidth.toFloat()
    }

    private fun stackedSet(groups: List<ri.ConsumptionGroup>): BarDataSet {
        val columns = groups.map { it.records.filterIsInstance<ConsumptionRecord>() }
        val count = columns.maxOfOrNull { it.size } ?: 0
        val entries = (0 until count).map { i ->
            val parts = columns.map { col -> col.getOrNull(i)?.let { valueOf(it) } ?: 0f }
            c_2(i.toFloat(), parts.toFloatArray(), columns.mapNotNull { it.getOrNull(i) })
        }
        return BarDataSet(entries, null).also { set ->
            val colors = columns.map { col -> col.firstOrNull()?.let { colorOf(it) } }
            if (colors.any { it != null }) set.colors = colors.map { it ?: Color.TRANSPARENT }.toMutableList()
            style(set, groups.any { it.formatting })
        }
    }

    private fun style(set: BarDataSet, formatting: Boolean) {
        set.drawValues = drawValues && formatting
        (valueFormatter ?: labelFormatter)?.let { set.valueFormatter = it }
    }

    private fun valueOf(r: ConsumptionRecord): Float = provider?.getFloatValue(r) ?: r.value
    private fun colorOf(r: ConsumptionRecord): Int = provider?.getColor(r) ?: ChartValueProvider().getColor(r)
}
