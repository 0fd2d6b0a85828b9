package app.base

import androidx.lifecycle.Observer

/** An observer that hands each value to [onValue] (a screen's handler passed as a function reference). */
class ListenerFactory<T>(private val onValue: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = onValue(value)
}
