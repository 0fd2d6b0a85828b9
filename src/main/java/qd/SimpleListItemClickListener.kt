package qd

/** Told which one-line list entry was tapped. */
fun interface SimpleListItemClickListener {
    fun onItemClick(item: SimpleListItemData.Item)
}
