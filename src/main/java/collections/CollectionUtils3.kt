package collections

/** List helpers the footprint screens use on the shared result lists. */
object CollectionUtils3 {
    /** The first element of [list], or null when it is empty. */
    @JvmStatic
    fun <T> firstOrNull(list: List<T>?): T? = list?.firstOrNull()

    /** At most [count] elements from the front of [items], in order. */
    @JvmStatic
    fun <T> takeFirst(items: List<T>, count: Int): List<T> = items.take(count.coerceAtLeast(0))

    /** The first element of [list]; throws NoSuchElementException when it is empty. */
    @JvmStatic
    fun <T> first(list: List<T>): T = list.first()

    /** The last element of [list]; throws NoSuchElementException when it is empty. */
    @JvmStatic
    fun <T> last(list: List<T>): T = list.last()

    /** A new list holding the elements of [list], in order. */
    @JvmStatic
    fun <T> copyList(list: List<T>): ArrayList<T> = ArrayList(list)
}
