// Small replacement for Autocomplete (otaliastudios) written for this app (called members only).
package f2

import android.text.Spannable
import com.otaliastudios.autocomplete.AutocompletePolicy

/** Policy: the whole text is the query; the popup shows once it has at least [minChars] characters. */
class m_2(private val minChars: Int) : AutocompletePolicy {
    override fun shouldShowPopup(text: Spannable, cursorPos: Int): Boolean = text.trim().length >= minChars

    override fun shouldDismissPopup(text: Spannable, cursorPos: Int): Boolean = text.trim().length < minChars

    override fun getQuery(text: Spannable): CharSequence = text.trim()
}
