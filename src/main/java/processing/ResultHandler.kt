package processing

/** Receives the outcome of a list-producing job: the list, or a failure. */
interface ResultHandler {
    fun onResult(list: ArrayList<*>)
    fun onFailure()
}
