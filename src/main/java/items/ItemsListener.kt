package items

/** Told of the items a picker loaded. */
interface ItemsListener {
    fun onItemsLoaded(items: ArrayList<*>)
}
