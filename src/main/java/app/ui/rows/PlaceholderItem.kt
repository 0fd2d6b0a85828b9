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
 * between sections ([SectionDividerItem]), 9 the annual goal's invitation to the about-my-home survey ([items.SurveyItem]),
 * which opens it.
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
        9 -> items[position] is items.SurveyItem
        else -> false
    }

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder {
        val layout = if (kind == 12 || kind == 9) R.layout.home_header_item else R.layout.home_section_divider_item
        return Holder(LayoutInflater.from(group.context).inflate(layout, group, false))
    }

    override fun onBindViewHolder(items: ArrayList<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        holder as Holder
        if (kind == 9) {
            holder.title?.text = localization.ResourceStrings.getString(R.string.eff_title_about_my_home)
            holder.message?.text = localization.ResourceStrings.getString(R.string.ML_AboutMyHomeDesc)
            holder.itemView.setOnClickListener { v ->
                v.context.startActivity(app.efficiency.AutoCompleteItemParser.createIntent(v.context, "ABOUT_MY_HOME", null))
            }
            return
        }
        val item = items[position] as? HeaderItem ?: return
        holder.title?.text = item.title
        holder.message?.text = item.message
        holder.message?.visibility = if (item.message.isEmpty()) View.GONE else View.VISIBLE
    }
}
