package bottomnav

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import listeners.ItemSelectionListener

/** The dashboard's bottom navigation bar: one tab per [BottomNavItem], one of them selected; a tap selects it and tells the listener. */
class BottomNavBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** The tabs in bar order. */
    var items: List<BottomNavItem> = emptyList()
        private set

    private var listener: ItemSelectionListener? = null

    /** Told when the user taps a tab. */
    val itemSelectionListener: ItemSelectionListener?
        get() = listener

    /** The tab currently selected, or null when none is. */
    val selectedItem: BottomNavItem?
        get() = items.firstOrNull { it.selected }

    init {
        orientation = HORIZONTAL
    }

    /** Replaces the tabs with [menuItems] and draws them. */
    fun setMenuItems(menuItems: List<BottomNavItem>) {
        items = ArrayList(menuItems)
        removeAllViews()
        for (item in items) addView(createTab(item), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        refresh()
    }

    fun setItemSelectionListener(listener: ItemSelectionListener?) {
        this.listener = listener
    }

    /** Marks the tab [key] as the selected one (others unselected); an unknown key leaves the bar as it is. */
    fun setSelected(key: String?) {
        if (items.none { it.key == key }) return
        for (item in items) {
            item.selected = item.key == key
            // Seeing a tab clears its "new" tooltip.
            if (item.selected) item.showTooltip = false
        }
        refresh()
    }

    private fun createTab(item: BottomNavItem): View {
        val tab = LinearLayout(context)
        tab.orientation = VERTICAL
        tab.gravity = Gravity.CENTER
        tab.tag = item.key
        tab.isClickable = true
        val icon = ImageView(context)
        if (item.iconRes != 0) icon.setImageResource(item.iconRes)
        tab.addView(icon)
        val title = TextView(context)
        title.gravity = Gravity.CENTER
        title.text = if (item.titleRes != 0) context.getString(item.titleRes) else item.key
        tab.addView(title)
        val tooltip = TextView(context)
        tooltip.gravity = Gravity.CENTER
        tooltip.text = "New"
        tab.addView(tooltip)
        tab.contentDescription = title.text
        tab.setOnClickListener {
            setSelected(item.key)
            itemSelectionListener?.onItemSelected(item)
        }
        return tab
    }

    /** Shows each tab's selected state and tooltip. */
    private fun refresh() {
        for (i in 0 until childCount) {
            val tab = getChildAt(i) as? LinearLayout ?: continue
            val item = items.getOrNull(i) ?: continue
            tab.isSelected = item.selected
            for (c in 0 until tab.childCount) tab.getChildAt(c).isSelected = item.selected
            tab.getChildAt(2)?.visibility = if (item.showTooltip && !item.selected) View.VISIBLE else View.GONE
        }
    }
}
