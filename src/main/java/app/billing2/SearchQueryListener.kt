/*
 * Passes each search text change to a Filter that the lambda fetches fresh on every call, so the
 * adapter's current filter is used; closing the search does nothing.
 */
package app.billing2

class SearchQueryListener(private val filter: () -> android.widget.Filter) : SearchListener {
    constructor(fragment: OptionSelectDialog) : this({ fragment.itemAdapter.filterListener })

    /** The item selection screen's search (kind 4). */
    constructor(fragment: app.obtalor.ItemSelectionFragment, kind: Int) : this({ fragment.itemAdapter.filterListener })

    override fun onTextChanged(query: String?) {
        filter().filter(query)
    }

    override fun onSearchClosed() {  }
}
