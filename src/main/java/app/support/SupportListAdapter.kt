package app.support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.supportdata.ContactSupportData

/** The rows of a support list (contact us, customer care); a click runs [clickFor] of the row. */
class SupportListAdapter(
    private val rows: List<ContactSupportData>,
    private val clickFor: (ContactSupportData) -> View.OnClickListener
) : RecyclerView.Adapter<SupportListAdapter.RowHolder>() {

    /** One support row: its title. */
    class RowHolder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = rows[position]
        holder.titleView.text = row.title
        holder.titleView.setOnClickListener(clickFor(row))
    }

    override fun getItemCount(): Int = rows.size
}
