package app.popup

import android.content.Context
import android.view.View
import android.widget.PopupMenu

/** A popup menu of options anchored to a view; a click hands the chosen item to [onItemClickListener]. */
class OptionsPopup(private val context: Context, private val anchor: View) {

    /** Receives the item the user picked from the popup. */
    fun interface OnItemClickListener {
        fun onItemClick(item: Any)
    }

    private val items = ArrayList<Any>()

    var onItemClickListener: OnItemClickListener? = null

    /** The same listener as [onItemClickListener]. */
    var itemClickListener: OnItemClickListener?
        get() = onItemClickListener
        set(value) { onItemClickListener = value }

    /** The items to show; each is labelled by its toString(). */
    fun setItems(list: List<Any>) {
        items.clear()
        items.addAll(list)
    }

    /** Shows the popup at [gravity] (e.g. Gravity.END) of the anchor. */
    fun show(gravity: Int) {
        val menu = PopupMenu(context, anchor, gravity)
        items.forEachIndexed { index, item -> menu.menu.add(0, index, index, labelOf(item)) }
        menu.setOnMenuItemClickListener { menuItem ->
            items.getOrNull(menuItem.itemId)?.let { onItemClickListener?.onItemClick(it) }
            true
        }
        menu.show()
    }

    private fun labelOf(item: Any): String = when (item) {
        is models.OptionItem -> item.title
        else -> item.toString()
    }
}
