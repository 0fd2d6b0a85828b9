// Small replacement for MPAndroidChart written for this app (called members only).
package d4

import com.github.mikephil.charting.data.BarDataSet

/** Bar data: the bar series; several series share each category side by side. */
class a_2 {
    val dataSets: MutableList<BarDataSet> = ArrayList()

    /** Width of one category's bars as a fraction of the category slot. */
    var barWidth = 0.85f

    fun addDataSet(set: BarDataSet) {
        dataSets.add(set)
    }

    /** Sets the value-label colour of every series. */
    fun l(color: Int) {
        dataSets.forEach { it.valueTextColor = color }
    }
}
