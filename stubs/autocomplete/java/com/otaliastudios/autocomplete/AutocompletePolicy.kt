// Small replacement for Autocomplete (otaliastudios) written for this app (called members only).
package com.otaliastudios.autocomplete

import android.text.Spannable

/** Decides from the text when the popup opens or closes and what the query is. */
interface AutocompletePolicy {
    fun shouldShowPopup(text: Spannable, cursorPos: Int): Boolean

    fun shouldDismissPopup(text: Spannable, cursorPos: Int): Boolean

    fun getQuery(text: Spannable): CharSequence
}
