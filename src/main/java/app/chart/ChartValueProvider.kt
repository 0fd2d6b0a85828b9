package app.chart

import android.graphics.Color

/** Tells a chart renderer each record's bar colour and plotted value; screens override for their records. */
open class ChartValueProvider {
    /** Bar colour of [record]. */
    open fun getColor(record: ConsumptionRecord): Int = Color.rgb(64, 137, 196)

    /** Plotted value of [record]. */
    open fun getFloatValue(record: ConsumptionRecord): Float = record.value
}
