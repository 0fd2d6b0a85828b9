/*
 * Wraps a ListPopupWindow anchored under one EditText. attach builds the wrapper, and show creates
 * the window and a TextWatcher. After each edit the watcher asks clientActionSource for matches,
 * lists their names and hands a tapped match to pendingIntentHolder. background must be set before
 * show, while the source and the listener are read again on every edit or tap.
 */
package autocomplete

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListPopupWindow
import app.attachment.ClientActionSource
import com.pelnelio.scm.module.smart_form.model.AutoCompleteTableItemData

/** A suggestion popup under an edit text: shows [clientActionSource]'s matches while typing; a pick goes to [pendingIntentHolder]. */
class AutoComplete private constructor(private val anchor: EditText?) {

    /** Receives the suggestion the user picked. */
    fun interface OnItemPicked {
        fun onItemPicked(item: AutoCompleteTableItemData)
    }

    /**
     * Read only inside show, so changing it later leaves an existing window as it was.
     */
    var background: Drawable? = null
    var clientActionSource: ClientActionSource? = null
    var pendingIntentHolder: OnItemPicked? = null

    private var popup: ListPopupWindow? = null
    /**
     * True while the pick listener runs, so an edit the listener makes to the field does not query
     * and reopen the list.
     */
    private var picking = false

    /** Starts watching the edit text; nothing happens without one. */
    fun show() {
        val editText = anchor ?: return
        val window = ListPopupWindow(editText.context).apply {
            anchorView = editText
            background?.let { setBackgroundDrawable(it) }
        }
        popup = window
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (picking) return
                val matches = clientActionSource?.suggestions(s?.toString().orEmpty()).orEmpty()
                if (matches.isEmpty()) {
                    window.dismiss()
                    return
                }
                // The adapter rows follow matches one to one, so the clicked position indexes
                // matches directly; a null name shows as an empty row.
                window.setAdapter(ArrayAdapter(editText.context, android.R.layout.simple_list_item_1, matches.map { it.name.orEmpty() }))
                window.setOnItemClickListener { _, _, position, _ ->
                    picking = true
                    pendingIntentHolder?.onItemPicked(matches[position])
                    picking = false
                    window.dismiss()
                }
                // Shown only while the field is attached to a window, because the popup needs an
                // attached anchor.
                if (editText.isAttachedToWindow) window.show()
            }
        })
    }

    companion object {
        /** A popup for [editText] (null: a popup that never shows). */
        @JvmStatic
        fun attach(editText: EditText?): AutoComplete = AutoComplete(editText)
    }
}
