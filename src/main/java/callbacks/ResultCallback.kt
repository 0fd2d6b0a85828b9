package callbacks

/** Told the items of a finished background job (see app.callbacks.notifyListener). */
interface ResultCallback {
    fun onResult(items: List<*>?)
}
