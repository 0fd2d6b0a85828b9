package popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import app.adapterdelegates.MenuActionListener
import app.menu.model.MenuEntry

/**
 * An overflow menu anchored to [anchor]: the entries set with [setItems] (their titles shown), the
 * [listener] told the picked entry. It opens on the anchor's next frame, once the caller has set it up.
 */
class PopupMenuBuilder(private val context: Context, private val anchor: View) {

    private val items = ArrayList<MenuEntry>()
    private var gravity = Gravity.NO_GRAVITY

    /** Told which entry was picked. */
    var listener: MenuActionListener? = null

    init {
        anchor.post { show() }
    }

    fun setItems(entries: List<MenuEntry>) {
        items.clear()
        items.addAll(entries)
    }

    /** Where the menu opens against its anchor (a [Gravity] value, e.g. END). */
    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    /** Opens the menu (nothing to open without entries). */
    fun show() {
        if (items.isEmpty()) return
        val popup = PopupMenu(context, anchor, gravity)
        items.forEachIndexed { index, entry -> popup.menu.add(0, index, index, entry.title) }
        popup.setOnMenuItemClickListener { menuItem ->
            val entry = items.getOrNull(menuItem.itemId) ?: return@setOnMenuItemClickListener false
            listener?.onMenuItemSelected(entry)
            true
        }
        popup.show()
    }
}
