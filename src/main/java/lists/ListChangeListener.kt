package lists

/** Told when a watched list has changed. */
interface ListChangeListener {
    fun onChanged(list: ArrayList<*>)
}
