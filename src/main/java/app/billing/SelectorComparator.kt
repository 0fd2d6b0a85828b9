package app.billing

/**
 * Orders list entries by the values [selectors] read from them, the first selector first (nulls
 * first); [site] names the list it sorts (2 daily statement, 3 transaction statement).
 */
class SelectorComparator(
    private val selectors: Array<(Any?) -> Comparable<*>?>,
    val site: Int
) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = compareValuesBy(a, b, *selectors)
}
