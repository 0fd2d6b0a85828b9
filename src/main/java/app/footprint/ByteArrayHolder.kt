package app.footprint

import android.os.Parcelable

/**
 * Receives the location types picked in the footprint search's type picker: they become
 * [fragment]'s selection and the results are filtered again.
 */
class ByteArrayHolder(private val fragment: OutageSearchFragment) {
    fun onItemsSelected(items: ArrayList<Parcelable>) {
        fragment.selectedItems = ArrayList(items)
        fragment.performSearch()
    }
}
