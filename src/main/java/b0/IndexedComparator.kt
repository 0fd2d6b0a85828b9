package b0

import model.FootprintData

/**
 * Orders footprint places by distance, nearest first (a distance that is not a number goes last);
 * [index] names the list it sorts (7 footprints, 8 footprint search).
 */
class IndexedComparator(val index: Int) : Comparator<FootprintData> {
    override fun compare(a: FootprintData, b: FootprintData): Int =
        compareValues(a.distance.toDoubleOrNull() ?: Double.MAX_VALUE, b.distance.toDoubleOrNull() ?: Double.MAX_VALUE)
}
