// Small replacement for Autocomplete (otaliastudios) written for this app (called members only).
package com.otaliastudios.autocomplete

import android.text.Editable

/** Told when an item was picked and when the popup shows or hides. */
interface AutocompleteCallback<T> {
    /** Returns true to close the popup. */
    fun onPopupItemClicked(editable: Editable, item: T): Boolean

    fun onPopupVisibilityChanged(shown: Boolean)
}
