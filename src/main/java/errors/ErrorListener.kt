package errors

/** Told of a null-pointer failure caught while handling a result. */
interface ErrorListener {
    fun onError(exception: NullPointerException)
}
