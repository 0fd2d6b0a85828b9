package usage.ui

import app.chart.ChartValueProvider
import app.chart.ConsumptionRecord
import ri.LegendDataPoint

/** Groups the usage cards' chart points into series by their category and colours bars with the point's colour. */
class SeriesKeyProvider : ChartValueProvider() {
    /** The series a record belongs to: its category ("Generated", "Consumed", ...), empty when it has none. */
    fun groupKey(record: ConsumptionRecord): String = (record as? LegendDataPoint)?.category ?: ""

    override fun getColor(record: ConsumptionRecord): Int {
        val color = (record as? LegendDataPoint)?.color ?: 0
        return if (color != 0) color else super.getColor(record)
    }
}
