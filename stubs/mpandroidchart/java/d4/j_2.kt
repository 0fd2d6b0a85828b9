// Small replacement for MPAndroidChart written for this app (called members only).
package d4

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleDataSet

/** Combined data: bars and lines shown on one chart, with the value range over both. */
class j_2 {
    /** Line part. */
    @JvmField var j: m_2? = null

    /** Bar part. */
    var barData: a_2? = null
        private set

    var yMin = 0f
        private set
    var yMax = 0f
        private set

    /** Number of categories (x slots). */
    var xCount = 0
        private set

    /** Sets the bar part. */
    fun o(data: a_2?) {
        barData = data
        k()
    }

    /** Sets the bar part (readable name). */
    fun attach(data: a_2?) = o(data)

    /** Same as attach. */
    fun setData(data: a_2?) = o(data)

    /** All series, bars first. */
    fun dataSets(): List<BarLineScatterCandleBubbleDataSet<*>> =
        (barData?.dataSets ?: emptyList<BarLineScatterCandleBubbleDataSet<*>>()) + (j?.dataSets ?: emptyList())

    /** Recomputes the value range and category count after the data changed. */
    fun k() {
        val sets = dataSets().filter { it.entries.isNotEmpty() }
        yMin = sets.minOfOrNull { it.yMin() } ?: 0f
        yMax = sets.maxOfOrNull { it.yMax() } ?: 0f
        xCount = sets.maxOfOrNull { maxOf(it.entries.size, it.xMax().toInt() + 1) } ?: 0
    }
}
