package filter

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import ib.DialogTags

/** Told of the rows ticked in a [FilterAdapter] (their indexes in its items), after each tap. */
fun interface FilterChangeListener {
    fun onSelectionChanged(selectedIndexes: List<Int>)
}

/**
 * A list of filter options, each a tick box with its label; [selected] (the screen's own list) holds the ticked
 * ones. With [allowMultipleSelection] off a tick replaces the others.
 */
class FilterAdapter(
    private val items: List<DialogTags>,
    private val selected: List<DialogTags>,
    private val listener: FilterChangeListener,
    private val allowMultipleSelection: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(CheckBox(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val box = holder.itemView as CheckBox
        val item = items[position]
        box.text = item.label
        box.setOnCheckedChangeListener(null)
        box.isChecked = selected.contains(item)
        box.setOnCheckedChangeListener { _, checked ->
            val ticked = items.indices.filter { i -> if (i == position) checked else allowMultipleSelection && selected.contains(items[i]) }
            listener.onSelectionChanged(ticked)
            if (!allowMultipleSelection) notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size
}
