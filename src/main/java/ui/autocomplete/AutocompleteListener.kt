package ui.autocomplete

import android.text.Editable

/** Told when a suggestion is picked for the text [editable], and when the suggestions close. */
interface AutocompleteListener {
    fun onItemSelected(editable: Editable, obj: Any)

    fun onDismiss()
}
