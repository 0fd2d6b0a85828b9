// Small replacement for MPAndroidChart written for this app (called members only).
package d4

import com.github.mikephil.charting.data.LineDataSet

/** Line data: the line series. */
class m_2 {
    val dataSets: MutableList<LineDataSet> = ArrayList()

    fun addDataSet(set: LineDataSet) {
        dataSets.add(set)
    }
}
