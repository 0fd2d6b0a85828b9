package app.collections

/** In-place sorting of the parsers' mutable lists. */
object CollectionUtils2 {
    @JvmStatic
    fun <T> sort(list: MutableList<T>, comparator: Comparator<in T>) {
        if (list.size > 1) list.sortWith(comparator)
    }

    @JvmStatic
    fun <T> sortWith(list: MutableList<T>, comparator: Comparator<in T>) = sort(list, comparator)
}
