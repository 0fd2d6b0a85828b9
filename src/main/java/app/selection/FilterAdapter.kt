package app.selection

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.intellismart.dgvcl.R

/**
 * The rows of a selection dialog: each option of [items] with a tick when it is in [selectedItems] (the dialog's
 * own list, read at every bind); a tap goes to [listener]. Heading options are shown bold and cannot be tapped;
 * with [showDescription] each option's description is shown under its label.
 */
class FilterAdapter(
    private val items: List<ActivityResult>,
    private val selectedItems: List<ActivityResult>,
    private val listener: FilterChangeListener,
    private val showDescription: Boolean
) : RecyclerView.Adapter<FilterAdapter.Holder>() {

    /** One option row's views. */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val check: TextView = view.findViewById(R.id.tvOptionCheck)
        val label: TextView = view.findViewById(R.id.tvOptionLabel)
        val description: TextView = view.findViewById(R.id.tvOptionDescription)
    }

    /** The options shown: all of [items], or those whose label contains the last search query. */
    private var shown: List<ActivityResult> = items

    /** Filters the rows by a search query (case-insensitive, on the label); a blank query shows all. */
    val filterListener: android.widget.Filter = object : android.widget.Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults = FilterResults().apply {
            val list = if (constraint.isNullOrBlank()) items else items.filter { it.label.contains(constraint, ignoreCase = true) }
            values = list
            count = list.size
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            shown = results?.values as? List<ActivityResult> ?: items
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.option_select_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = shown[position]
        holder.label.text = item.label
        holder.label.setTypeface(null, if (item.isHeader) Typeface.BOLD else Typeface.NORMAL)
        holder.description.text = item.description
        holder.description.visibility = if (showDescription && item.description.isNotEmpty()) View.VISIBLE else View.GONE
        val selected = !item.isHeader && selectedItems.contains(item)
        holder.itemView.isSelected = selected
        holder.check.text = if (selected) holder.itemView.context.getString(R.string.scm_check) else ""
        if (item.isHeader) holder.itemView.setOnClickListener(null)
        else holder.itemView.setOnClickListener { listener.onItemToggled(item) }
    }
}
