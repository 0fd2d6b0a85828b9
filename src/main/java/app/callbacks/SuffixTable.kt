package app.callbacks

import java.util.TreeMap

/** Unit suffixes for shortened amounts (1k, 2.5M, ...), keyed by the smallest amount each applies to. */
object SuffixTable {
    const val suffixB = "k"
    const val suffixC = "M"
    const val suffixD = "B"
    const val suffixE = "T"
    const val suffixF = "P"
    const val suffixG = "E"

    /** Amount threshold → suffix; floorEntry(amount) gives the unit to show an amount in. */
    @JvmField
    val suffixes: TreeMap<Double, String> = TreeMap<Double, String>().apply {
        put(1_000.0, suffixB)
        put(1_000_000.0, suffixC)
        put(1_000_000_000.0, suffixD)
        put(1_000_000_000_000.0, suffixE)
        put(1_000_000_000_000_000.0, suffixF)
        put(1_000_000_000_000_000_000.0, suffixG)
    }
}
