package app.ui.rows

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.billing2.DateFormatter
import zb.AdapterDelegate

/**
 * Row type of the billing history list, by [kind]: 0 bills, 1 prepaid billing summaries, 2 daily
 * charges; [callbacks] is the history screen's handler.
 */
class HistoryActionListener(val callbacks: DateFormatter, private val kind: Int) : AdapterDelegate() {

    override fun isForViewType(position: Int, items: ArrayList<*>): Boolean {
        val item = items[position]
        return when (kind) {
            0 -> item is BillHistoryRow
            1 -> item is PrepaidBillingItem
            2 -> item is DailyChargeRow
            else -> false
        }
    }

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder = TwoLineRowHolder.create(group)

    override fun onBindViewHolder(items: ArrayList<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val row = holder as TwoLineRowHolder
        when (val item = items[position]) {
            is BillHistoryRow -> row.bind(item.data?.toString(), null)
            is PrepaidBillingItem -> row.bind(item.data?.toString(), null)
            is DailyChargeRow -> row.bind(item.data.toString(), null)
        }
    }
}
