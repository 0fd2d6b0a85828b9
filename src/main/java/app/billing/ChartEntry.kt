/*
 * Adapts an AddressInfo to a chart record: its color and value switch between two source strings
 * when highlighted, and entries are ordered by value.
 */
package app.billing

import android.graphics.Color
import app.chart.ConsumptionRecord

class ChartEntry(private val source: AddressInfo, val key: String, val primaryLabel: String, val secondaryLabel: String) : ConsumptionRecord {

    var highlighted: Boolean = false

    val color: Int
        get() = Color.parseColor(if (highlighted) source.city else "#83AAC3")

    override fun getValue(): Float = (if (highlighted) source.postalCode else source.line2).toFloat()


    override fun compareTo(other: ConsumptionRecord): Int = value.compareTo(other.value)
}
