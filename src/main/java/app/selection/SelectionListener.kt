package app.selection

/** Told of the options picked in a multiple-choice selection dialog. */
fun interface SelectionListener {
    fun onItemsSelected(items: ArrayList<ActivityResult>)
}
