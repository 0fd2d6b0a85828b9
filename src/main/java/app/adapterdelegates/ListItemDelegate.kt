package app.adapterdelegates

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.rows.BillingItem
import app.ui.rows.TwoLineRowHolder
import zb.AdapterDelegate

/**
 * One account row of the e-billing list (BillingItem): name, account number and e-mail; tapping it
 * calls [listener] with the row's view, whose tag is the account (ExtendedInfo).
 */
class ListItemDelegate(private val listener: View.OnClickListener?) : AdapterDelegate() {

    override fun isForViewType(position: Int, items: ArrayList<*>): Boolean = items[position] is BillingItem

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder = TwoLineRowHolder.create(group)

    override fun onBindViewHolder(items: ArrayList<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val account = (items[position] as BillingItem).item
        val detail = listOf(account.accountNumber, account.email).filter { it.isNotBlank() }.joinToString("\n")
        (holder as TwoLineRowHolder).bind(account.name, detail)
        holder.itemView.tag = account
        holder.itemView.setOnClickListener(listener)
    }
}
