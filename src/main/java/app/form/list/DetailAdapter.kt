/*
 * Builds each demand response row in code rather than from a layout, with a label and a remove
 * button marked ✕. Binding shows the item's event title and sends both clicks through
 * ClickDispatcher with this adapter.
 */
package app.form.list

import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.efficiency.DemandResponseData

/**
 * The demand response items; a row click asks [callback] (a DetailCallback) for its detail
 * (ClickDispatcher action 14), its remove button drops it (action 7).
 */
class DetailAdapter(
    val items: ArrayList<DemandResponseData>,
    val callback: Any?
) : RecyclerView.Adapter<DetailViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        val label = TextView(parent.context)
        val remove = Button(parent.context).apply { text = "\u2715" }
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            // Width 0 with weight 1 lets the label take all the width the button leaves.
            addView(label, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(remove)
        }
        return DetailViewHolder(row, label, remove)
    }

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        val item = items[position]
        holder.label.text = item.event.title
        holder.itemView.setOnClickListener(app.ui.clicks.ClickDispatcher(14, this, item))
        // The remove click gets the holder, while the row click gets the item itself.
        holder.removeButton.setOnClickListener(app.ui.clicks.ClickDispatcher(7, this, holder))
    }

    override fun getItemCount(): Int = items.size
}
