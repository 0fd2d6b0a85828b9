// Small replacement for MPAndroidChart written for this app (called members only).
package c4

import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

/** Shared axis settings: visibility, label style, grid and an optional label formatter. */
open class a_2 {
    var isEnabled = true
    var textColor = Color.DKGRAY
    var textSize = 10f
    var typeface: Typeface? = null
    var drawGridLines = true
    var gridColor = Color.LTGRAY
    var labelCount = 5
    var valueFormatter: ValueFormatter? = null

    /** Text for one label; [value] is a category index on the x axis and a value on the y axis. */
    fun label(value: Float): String =
        valueFormatter?.getAxisLabel(value, this) ?: ValueFormatter.plain(value)
}
