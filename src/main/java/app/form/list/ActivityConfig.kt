/*
 * Serves the side menu's rows as a delegate of a shared adapter. isForViewType claims positions
 * holding a MenuItemWrapper or a SpacerItem, onCreateViewHolder inflates menu_entry_cell for both
 * kinds, and onBindViewHolder fills the one Holder type differently for each kind. Both kinds
 * share one layout, so a recycled row can move between kinds and every bind sets the state it
 * depends on.
 */
package app.form.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.UiUtils
import app.menu.MenuClickListener
import app.settings.menu.MenuItemWrapper
import app.settings.menu.SpacerItem
import com.pelnelio.intellismart.dgvcl.R
import zb.AdapterDelegate

/**
 * The side menu's rows: each entry ([MenuItemWrapper]: icon, title, subtitle, "new" mark; a tap goes to
 * [listener]) and the blank row that closes the list ([SpacerItem]).
 */
class ActivityConfig(private val context: Context, private val listener: MenuClickListener) : AdapterDelegate() {

    /** An entry row's views (null in the spacer row). */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Nullable lookups, used only through ?., so a view missing from the layout is skipped
         * when the row is filled.
         */
        val icon: TextView? = view.findViewById(R.id.tvMenuEntryIcon)
        val title: TextView? = view.findViewById(R.id.tvMenuEntryTitle)
        val subtitle: TextView? = view.findViewById(R.id.tvMenuEntrySubtitle)
        val newMark: View? = view.findViewById(R.id.tvMenuEntryNew)
    }

    override fun isForViewType(position: Int, items: ArrayList<*>): Boolean =
        items[position] is MenuItemWrapper || items[position] is SpacerItem

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(context).inflate(R.layout.menu_entry_cell, group, false))

    override fun onBindViewHolder(items: ArrayList<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // This delegate's onCreateViewHolder only makes Holder instances, and this cast relies on
        // that.
        holder as Holder
        when (val item = items[position]) {
            is SpacerItem -> {
                holder.icon?.visibility = View.GONE
                holder.subtitle?.visibility = View.GONE
                holder.newMark?.visibility = View.GONE
                holder.title?.text = item.title
                // Clears any tap handler left from an entry this recycled row showed before.
                holder.itemView.setOnClickListener(null)
            }
            is MenuItemWrapper -> {
                // An entry wrapper without data returns here and leaves the row as it was last
                // bound.
                val entry = item.data ?: return
                holder.icon?.visibility = if (entry.iconRes != 0) View.VISIBLE else View.GONE
                // iconRes 0 means no icon; otherwise the icon is text taken from that string
                // resource.
                if (entry.iconRes != 0) holder.icon?.text = UiUtils.getStringResource(entry.iconRes)
                holder.title?.text = entry.title
                holder.subtitle?.text = entry.subtitle
                holder.subtitle?.visibility = if (entry.subtitle.isEmpty()) View.GONE else View.VISIBLE
                holder.newMark?.visibility = if (entry.isNew) View.VISIBLE else View.GONE
                holder.itemView.setOnClickListener { listener.onEntryClick(entry) }
            }
        }
    }
}
