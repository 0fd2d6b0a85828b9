/*
 * Renders a ToolbarConfig onto whatever toolbar views a root view holds: an activity's window
 * decor (source 0) or a dialog's or sheet's view (source 1). The source value decides whether the
 * status bar and window title change, and whether the bar is brought forward when its shadow is
 * applied. render looks each view up once and resets the bar to its plain row. It then sets
 * visibility, text, colour, listeners and accessibility from the config, and rebuilds the right
 * icons through showRightIcons. The optional search icon there hands off to openSearch, which
 * swaps rows. The shadow comes last, in a posted ToolbarLayoutRunnable.
 */
package app.base

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelnelio.intellismart.dgvcl.R

/**
 * Shows a [ToolbarConfig] on the toolbar views of the activity layouts (appBarLayout, toolbar, rlToolbarComponent,
 * tvLeftIcon, tvLeftHeaderText, tvCenterHeaderText, llRightIcon, the search row rlToolbarSearchComponent ...):
 * texts, click listeners, colours, accessibility, background and shadow. Views a layout lacks are skipped.
 */
object ToolbarRenderer {

    /** Shows [config] on [activity]'s own toolbar. */
    @JvmStatic
    fun show(activity: Activity, config: ToolbarConfig) {
        // With no decor view there is nothing to render into, so the call does nothing.
        val root = activity.window?.decorView ?: return
        render(activity, config, root, 0)
    }

    /** Shows [config] on the toolbar inside [view] (a dialog's or a sheet's layout). */
    @JvmStatic
    fun showIn(activity: Activity, config: ToolbarConfig, view: View?) {
        // A null view returns before any lookup. Source 1 skips the status-bar and title steps in
        // render.
        render(activity, config, view ?: return, 1)
    }

    private fun render(activity: Activity, config: ToolbarConfig, root: View, source: Int) {
        // Any lookup may return null when the layout lacks that id. Every use below goes through
        // ?. or let, so a partial toolbar layout still gets the views it has.
        val appBar = root.findViewById<View>(R.id.appBarLayout)
        val toolbar = root.findViewById<View>(R.id.toolbar)
        val component = root.findViewById<View>(R.id.rlToolbarComponent)
        val searchComponent = root.findViewById<View>(R.id.rlToolbarSearchComponent)
        val searchView = root.findViewById<AutoCompleteTextView>(R.id.txtAutoComplete)
        val searchCancel = root.findViewById<TextView>(R.id.tvSearchCancelIcon)
        val leftIcon = root.findViewById<TextView>(R.id.tvLeftIcon)
        val leftHeader = root.findViewById<TextView>(R.id.tvLeftHeaderText)
        val leftHeaderTitle = root.findViewById<TextView>(R.id.tvLeftHeaderTitleText)
        val centerHeader = root.findViewById<TextView>(R.id.tvCenterHeaderText)
        val rightIcons = root.findViewById<LinearLayout>(R.id.llRightIcon)
        // One colour drives the icons, the headers, the search text and hint, and the cancel icon,
        // so they all match against one background.
        val color = config.textColor

        // Only the activity's own bar recolours the window's status bar. A dialog's toolbar leaves
        // it as it is.
        if (source == 0) applyStatusBar(activity, config)
        appBar?.visibility = if (config.showActionBar) View.VISIBLE else View.GONE
        // A search left open by an earlier screen is closed.
        component?.visibility = View.VISIBLE
        searchComponent?.visibility = View.GONE
        // The greeting style gives the bar a fixed colour and sends backgroundRes to the separate
        // gradient view instead. Otherwise a backgroundRes of 0 keeps whatever background the bar
        // already has.
        if (config.isGreeting) {
            appBar?.setBackgroundColor(ContextCompat.getColor(activity, R.color.morning_color_code))
            root.findViewById<View>(R.id.greetingGradientView)?.setBackgroundResource(config.backgroundRes)
        } else if (config.backgroundRes != 0) {
            appBar?.setBackgroundResource(config.backgroundRes)
        }
        appBar?.importantForAccessibility = config.appBarAccessibility
        appBar?.contentDescription = config.appBarDescription
        // The window title follows the bar's description only for the activity's bar, and a null
        // description leaves the previous title in place.
        if (source == 0 && config.appBarDescription != null) activity.title = config.appBarDescription

        leftIcon?.let {
            it.visibility = if (config.showLeftIcon) View.VISIBLE else View.GONE
            // The text is blanked as well as hidden, so no stale glyph from an earlier config
            // stays behind.
            it.text = if (config.showLeftIcon) config.leftIconText else ""
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.leftIconTextSize)
            it.setTextColor(color)
            // The listener and clickability follow the show flag: a hidden icon gets no listener,
            // and a shown icon with a null listener is left non-clickable.
            it.setOnClickListener(if (config.showLeftIcon) config.leftIconClickListener else null)
            it.isClickable = config.showLeftIcon && config.leftIconClickListener != null
            it.importantForAccessibility = config.leftIconAccessibility
            it.contentDescription = config.leftIconDescription
        }
        leftHeader?.let {
            it.visibility = if (config.showLeftHeader) View.VISIBLE else View.GONE
            it.text = if (config.showLeftHeader) config.leftHeaderText else ""
            it.setTextColor(color)
            it.importantForAccessibility = config.leftHeaderAccessibility
            it.contentDescription = config.leftHeaderText
        }
        leftHeaderTitle?.let {
            // This title's text never comes from the config. It keeps what was set earlier unless
            // clearTitle empties it, and it is shown only while non-empty.
            if (config.clearTitle) it.text = ""
            it.setTextColor(color)
            it.visibility = if (it.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        centerHeader?.let {
            it.visibility = if (config.showCenterHeader) View.VISIBLE else View.GONE
            it.text = if (config.showCenterHeader) config.centerHeaderText else ""
            it.setTextColor(color)
            it.importantForAccessibility = config.centerHeaderAccessibility
            it.contentDescription = config.centerHeaderText
        }
        searchView?.setTextColor(color)
        searchView?.setHintTextColor(color)
        searchCancel?.setTextColor(color)

        rightIcons?.let { layout ->
            // Cleared first, so showing a config again doesn't stack icons.
            layout.removeAllViews()
            if (config.showRightIcons) {
                showRightIcons(activity, layout, component, searchComponent, searchCancel, searchView, config)
            }
            layout.visibility = if (config.showRightIcons) View.VISIBLE else View.GONE
        }
        toolbar?.setOnClickListener(config.toolbarClickListener)
        // Setting a listener, even null, marks a View clickable, so clickability is cleared by
        // hand when the config has none.
        if (config.toolbarClickListener == null) toolbar?.isClickable = false
        // The runnable is posted rather than run now, so the elevation is set after the bar's
        // pending layout.
        appBar?.post(ToolbarLayoutRunnable(appBar, config, source))
    }

    /**
     * Adds [config]'s right icons to [layout] (in the bar's colour) and, for a config with a search list, the search
     * icon that swaps the bar's [component] row for its [searchComponent] row with the list as suggestions.
     */
    @JvmStatic
    fun showRightIcons(
        activity: Activity, layout: LinearLayout, component: View?, searchComponent: View?, searchCancel: TextView?,
        searchView: AutoCompleteTextView?, config: ToolbarConfig,
    ) {
        val color = config.textColor
        // The icons are added in list order, each with its own accessibility mode and description.
        for (icon in config.rightIcons) {
            layout.addView(iconView(activity, icon.text, icon.iconSize, color, icon.clickListener).apply {
                importantForAccessibility = icon.accessibility
                contentDescription = icon.description
            })
        }
        val items = config.incidentTypeList
        // The search icon comes after the config's own icons and needs both the flag and a
        // non-null list. An empty list still adds it, giving a search with no suggestions.
        if (config.isActionBarText && items != null) {
            layout.addView(iconView(activity, activity.getString(R.string.scm_search_icon),
                ToolbarConfig.RIGHT_ICON_SIZE.toFloat(), color) {
                openSearch(activity, component, searchComponent, searchView, searchCancel, items)
            })
        }
    }

    /** The bar's search row with the items as suggestions; its cancel icon returns to the plain bar. */
    private fun openSearch(
        activity: Activity, component: View?, searchComponent: View?, searchView: AutoCompleteTextView?,
        cancel: TextView?, items: List<*>,
    ) {
        component?.visibility = View.GONE
        searchComponent?.visibility = View.VISIBLE
        // Items are shown through toString, so any element type works. The lambda captured the
        // list when the icons were built, so each open shows that list.
        searchView?.setAdapter(ArrayAdapter(activity, android.R.layout.simple_dropdown_item_1line, items.map { it.toString() }))
        searchView?.requestFocus()
        // The cancel listener is replaced on each open. It clears the typed text before swapping
        // the rows back, so the next open starts empty.
        cancel?.setOnClickListener {
            searchView?.setText("")
            searchComponent?.visibility = View.GONE
            component?.visibility = View.VISIBLE
        }
    }

    private fun iconView(activity: Activity, text: String?, size: Float, color: Int, click: View.OnClickListener?): TextView {
        // This is 8 dp of padding in pixels, truncated by toInt. For example, a density of 2.0
        // gives 16 px and 1.5 gives 12 px.
        val pad = (8 * activity.resources.displayMetrics.density).toInt()
        return TextView(activity).apply {
            this.text = text
            setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
            setTextColor(color)
            setPadding(pad, pad, pad, pad)
            setOnClickListener(click)
        }
    }

    private fun applyStatusBar(activity: Activity, config: ToolbarConfig) {
        val window = activity.window ?: return
        val res = if (config.isGreeting) R.color.morning_color_code else config.backgroundRes
        // A value of 0 means no background is configured. getResourceTypeName would throw on id 0,
        // so the method returns first.
        if (res == 0) return
        // Only a colour can be a status bar colour; a drawable background leaves it as it is.
        if (activity.resources.getResourceTypeName(res) == "color") {
            window.statusBarColor = ContextCompat.getColor(activity, res)
        }
    }
}
