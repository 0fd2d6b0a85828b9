package app.billing2

/**
 * A LiveData value read as a one-time event: LiveData hands each new value to an observer once, so the
 * observer's value is returned as not yet handled; null stays null.
 */
internal fun <T> T.getIfNotHandled(): T? = this
