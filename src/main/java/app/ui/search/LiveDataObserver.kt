package app.ui.search

import androidx.lifecycle.Observer

/**
 * A LiveData observer that hands each value to the function it wraps (a lambda, a function reference or a
 * handler object). The number some callers pass is the adapter's kind; every kind calls the function.
 */
class LiveDataObserver<T>(private val block: (T) -> Any?) : Observer<T> {

    constructor(block: (T) -> Any?, @Suppress("UNUSED_PARAMETER") kind: Int) : this(block)

    override fun onChanged(value: T) {
        block(value)
    }
}
