// Small replacement for MPAndroidChart written for this app (called members only).
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter
import d4.l_2

/** A labelled series of entries with its colours and value-label style. */
abstract class BarLineScatterCandleBubbleDataSet<T : l_2>(
    entries: List<T>,
    var label: String? = null,
) {
    val entries: MutableList<T> = ArrayList(entries)

    /** Colours by entry (bars) or by stack part; cycled when shorter. */
    var colors: MutableList<Int> = arrayListOf(Color.rgb(64, 137, 196))
    var highlightColor = Color.rgb(255, 187, 115)
    var isHighlightEnabled = true
    var drawValues = true
    var valueTextColor = Color.DKGRAY
    var valueTextSize = 10f
    var valueTypeface: Typeface? = null
    var valueFormatter: ValueFormatter? = null

    fun setColor(color: Int) {
        colors = arrayListOf(color)
    }

    fun getColor(index: Int): Int = colors[Math.floorMod(index, colors.size)]

    fun valueText(entry: l_2): String =
        valueFormatter?.getFormattedValue(entry.y, entry) ?: ValueFormatter.plain(entry.y)

    fun yMin(): Float = entries.minOfOrNull { it.y } ?: 0f

    fun yMax(): Float = entries.maxOfOrNull { it.y } ?: 0f

    fun xMax(): Float = entries.maxOfOrNull { it.x } ?: 0f
}
