package usage.databinding

import android.content.Context
import android.widget.FrameLayout

/** The usage screen's chart area: holds the chart and the bar the user picked ([setSelectedItem]; null clears it). */
class UsageChartView(context: Context) : FrameLayout(context) {
    private var selection: Any? = null

    /** The picked bar; null when none. */
    fun getSelectedItem(): Any? = selection

    /** Picks [item] (null clears the pick) and redraws. */
    fun setSelectedItem(item: Any?) {
        selection = item
        invalidate()
    }
}
