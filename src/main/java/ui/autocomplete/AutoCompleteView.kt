package ui.autocomplete

import androidx.recyclerview.widget.RecyclerView

/**
 * An autocomplete field's suggestions: their [list], and the [callback] told how many there are and how tall they
 * stand (AutoCompleteObserver). Ready once the list is shown in a window.
 */
class AutoCompleteView(@JvmField val list: AutoCompleteList?, @JvmField val callback: Listener.OnCountUpdateCallback) {
    fun isReady(): Boolean = list?.recyclerView?.isAttachedToWindow == true
}

/** The suggestion list of an autocomplete field. */
class AutoCompleteList(@JvmField val recyclerView: RecyclerView)

/** Listeners of an autocomplete field. */
interface Listener {
    /** Told the suggestions' [count] and the [height] they take. */
    fun interface OnCountUpdateCallback {
        fun update(count: Int, height: Int)
    }
}
