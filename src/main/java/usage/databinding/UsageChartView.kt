package usage.databinding

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.CombinedChart

/** The usage screen's chart: the usage bars, and the bar the user picked ([setSelectedItem]; null clears it). */
class UsageChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CombinedChart(context, attrs) {
    private var selection: Any? = null

    /** The picked bar; null when none. */
    fun getSelectedItem(): Any? = selection

    /** Picks [item] (null clears the pick) and redraws. */
    fun setSelectedItem(item: Any?) {
        selection = item
        invalidate()
    }
}
