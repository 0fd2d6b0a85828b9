package app.sorting

import ri.UsageGraphData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Orders usage-graph bars by their date, oldest first ([kind] is the usage list it sorts: 4 the electric
 * usages of the usage handler, 5 those of the chart parser). Dates that do not parse keep their text order.
 */
class SortComparator(private val kind: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int {
        val first = (a as? UsageGraphData)?.date.orEmpty()
        val second = (b as? UsageGraphData)?.date.orEmpty()
        val firstDate = parse(first)
        val secondDate = parse(second)
        return if (firstDate != null && secondDate != null) firstDate.compareTo(secondDate) else first.compareTo(second)
    }

    private fun parse(text: String): Date? {
        if (text.isEmpty()) return null
        for (pattern in PATTERNS) {
            try {
                val format = SimpleDateFormat(pattern, Locale.US)
                format.isLenient = false
                return format.parse(text) ?: continue
            } catch (e: Exception) {
                // try the next pattern
            }
        }
        return null
    }

    private companion object {
        val PATTERNS = listOf("MM/dd/yyyy hh:mm:ss a", "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")
    }
}
