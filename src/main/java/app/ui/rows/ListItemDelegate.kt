package app.ui.rows

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import zb.AdapterDelegate

/**
 * A plain two-line list row, chosen by [kind]: 3 is one instalment of the payment plan schedule
 * (PaymentPlanScheduleItem): its number and due date, then its amount and status.
 */
class ListItemDelegate(private val kind: Int) : AdapterDelegate() {

    override fun isForViewType(position: Int, items: ArrayList<*>): Boolean = when (kind) {
        3 -> items[position] is PaymentPlanScheduleItem
        else -> false
    }

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder = TwoLineRowHolder.create(group)

    override fun onBindViewHolder(items: ArrayList<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val row = items[position] as PaymentPlanScheduleItem
        val instalment = row.item
        val date = instalment?.date ?: instalment?.name
        val amount = instalment?.balanceAmount ?: instalment?.phone
        val title = listOfNotNull("${row.index}.", date).joinToString(" ")
        val detail = listOf(amount, instalment?.status).filter { !it.isNullOrBlank() }.joinToString("  ")
        (holder as TwoLineRowHolder).bind(title, detail)
    }
}
