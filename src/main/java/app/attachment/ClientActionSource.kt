package app.attachment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.pelnelio.scm.module.smart_form.model.AutoCompleteTableItemData

/**
 * The suggestions of an autocomplete popup of [screenName]'s form: list [listId] ("0" cities, "1" states),
 * for [fragment] in [activity]. The list is filled with [setItems]; [suggestions] filters it by typed text.
 */
class ClientActionSource(
    val activity: Activity,
    val listId: String,
    val fragment: Fragment,
    val screenName: String
) {
    private val items = ArrayList<AutoCompleteTableItemData>()

    /** Replaces the suggestion list. */
    fun setItems(list: List<AutoCompleteTableItemData>) {
        items.clear()
        items.addAll(list)
    }

    /** The entries whose name (or state code) starts with [query], ignoring case; none for blank text. */
    fun suggestions(query: String): List<AutoCompleteTableItemData> {
        val text = query.trim()
        if (text.isEmpty()) return emptyList()
        return items.filter {
            it.name.orEmpty().startsWith(text, true) || it.stateCode.orEmpty().startsWith(text, true)
        }
    }
}
