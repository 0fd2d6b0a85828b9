/*
 * Builds and binds payment-location rows for a delegate-driven list. The adapter asks
 * isForViewType which rows are PaymentLocationRow items, has this delegate create a Holder from
 * the cell layout, then binds the row's name and joined address and wires a tap that hands that
 * location to the listener.
 */
package app.adapterdelegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.rows.PaymentLocationRow
import app.ui.search.PaymentLocationItemListener
import com.pelnelio.intellismart.dgvcl.R
import zb.AdapterDelegate

/** The payment-location list row ([PaymentLocationRow]): name and address; a tap opens its detail through [listener]. */
class PaymentLocationDelegate(private val listener: PaymentLocationItemListener) : AdapterDelegate() {

    override fun isForViewType(position: Int, items: ArrayList<*>): Boolean = items[position] is PaymentLocationRow

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(group.context).inflate(R.layout.payment_location_listview_cell, group, false))

    override fun onBindViewHolder(items: ArrayList<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // A row without a location is left unbound.
        val location = (items[position] as PaymentLocationRow).location ?: return
        val row = holder as Holder
        row.title.text = location.name
        // Blank parts are dropped before joining, so address1 "12 Main St", an empty address2 and
        // city "Springfield" give "12 Main St, Springfield".
        row.description.text = listOf(location.address1, location.address2, location.city, location.state, location.zipCode)
            .filter { it.isNotBlank() }
            .joinToString(", ")
        // The click listener is set again on every bind, so a recycled holder reports the location
        // it shows now.
        row.itemView.setOnClickListener { listener.onItemClick(location) }
    }

    /** The row's title (name) and description (address) views. */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val description: TextView = view.findViewById(R.id.description)
    }
}
