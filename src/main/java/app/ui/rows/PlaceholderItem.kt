package app.ui.rows

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.ui.HeaderItem
import app.billing.ui.SectionDividerItem
import com.pelnelio.intellismart.dgvcl.R
import zb.AdapterDelegate

/**
 * The plain rows of a list, by [kind]: 12 a section heading ([HeaderItem]: title over message), 13 a divider
 * between sections ([SectionDividerItem]).
 */
class PlaceholderItem(private val kind: Int) : AdapterDelegate() {

    /** A row's views: the heading's two texts (null for a divider). */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView? = view.findViewById(R.id.txtHeaderTitle)
        val message: TextView? = view.findViewById(R.id.txtHeaderMessage)
    }

    override fun isForViewType(position: Int, items: ArrayList<*>): Boolean = when (kind) {
        12 -> items[position] is HeaderItem
        13 -> items[position] is SectionDividerItem
        else -> false
    }

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder {
        val layout = if (kind == 12) R.layout.home_header_item else R.layout.home_section_divider_item
        return Holder(LayoutInflater.from(group.context).inflate(layout, group, false))
    }

    override fun onBindViewHolder(items: ArrayList<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val item = items[position] as? HeaderItem ?: return
        holder as Holder
        holder.title?.text = item.title.ifEmpty { item.text }
        holder.message?.text = item.message
        holder.message?.visibility = if (item.message.isEmpty()) View.GONE else View.VISIBLE
    }
}
