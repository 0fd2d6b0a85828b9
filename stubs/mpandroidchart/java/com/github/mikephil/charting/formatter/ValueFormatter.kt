// Small replacement for MPAndroidChart written for this app (called members only).
package com.github.mikephil.charting.formatter

import c4.a_2
import d4.l_2

/** Turns axis values and entry values into label text; subclasses override what they need. */
open class ValueFormatter {
    /** Axis label; on the x axis [value] is the category index. */
    open fun getAxisLabel(value: Float, axis: a_2?): String = plain(value)

    /** Value label drawn over a bar or a line point. */
    open fun getFormattedValue(value: Float, entry: l_2?): String = plain(value)

    companion object {
        /** 12.0 -> "12", 12.5 -> "12.5". */
        @JvmStatic
        fun plain(value: Float): String =
            if (value == Math.round(value).toFloat()) Math.round(value).toString() else value.toString()
    }
}
