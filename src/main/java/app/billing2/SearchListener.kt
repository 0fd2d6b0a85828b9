package app.billing2

import androidx.appcompat.widget.SearchView

/** A search box's listener told of each change of the typed query and of the search being closed. */
interface SearchListener : SearchView.OnQueryTextListener {
    /** The query now typed (maybe empty). */
    fun onTextChanged(query: String?)

    /** The search was closed. */
    fun onSearchClosed()

    override fun onQueryTextChange(newText: String?): Boolean {
        onTextChanged(newText)
        return true
    }

    /** Submitting changes nothing beyond the last query; the search view handles it as usual. */
    override fun onQueryTextSubmit(query: String?): Boolean = false
}
