package results

/** Receives a loaded list, or the failure that stopped it from loading. */
interface ListResultListener {
    fun onListUpdated(list: ArrayList<*>)
    fun onError(e: NullPointerException)
}
