// Small replacement for Autocomplete (otaliastudios) written for this app (called members only).
package com.otaliastudios.autocomplete

import android.content.Context
import android.view.View

/** Makes the popup's content view and filters it for each query; reports picked items. */
abstract class AutocompletePresenter<T>(protected val context: Context) {
    internal var clickListener: ((Any?) -> Unit)? = null

    /** The popup content, created once. */
    abstract fun getView(): View

    /** Called with the current query each time the popup is shown or the text changes. */
    abstract fun onQuery(query: CharSequence?)

    /** Subclasses call this when the user picks [item]. */
    protected fun dispatchClick(item: T) {
        clickListener?.invoke(item)
    }
}
