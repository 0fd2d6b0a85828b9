package app.billing2

class SearchQueryListener(private val fragment: OptionSelectDialog) : SearchListener {
    override fun onTextChanged(query: String?) {
        // Every text change re-filters the adapter with the new query.
        fragment.itemAdapter.filterListener.filter(query)
    }

    /**
     * Closing the search leaves the last filter applied.
     */
    override fun onSearchClosed() {  }
}
