// Small replacement for MPAndroidChart written for this app (called members only).
package com.github.mikephil.charting.data

import android.graphics.drawable.Drawable
import d4.l_2

/** A series drawn as a polyline, optionally filled below and with circles on its points. */
class LineDataSet(entries: List<l_2>, label: String?) : BarLineScatterCandleBubbleDataSet<l_2>(entries, label) {
    var lineWidth = 2f
    var drawCircles = true
    var circleRadius = 4f
    var drawFilled = false
    var fillDrawable: Drawable? = null
}
