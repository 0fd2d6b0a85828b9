/*
 * Binds the billing history's payment rows into the plain two-line row: a payment shows its date
 * over its details, and a prepaid summary shows as text alone. No row here gets a click listener.
 */
package app.ui.rows

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.billing2.DateFormatter
import zb.AdapterDelegate

/**
 * Row type of the payments in the billing history, by [kind]: 0 payments, 1 prepaid payment
 * (recharge) summaries; [callbacks] is the history screen's handler.
 */
class PaymentActionListener(val callbacks: DateFormatter, private val kind: Int) : AdapterDelegate() {

    /**
     * Kind 0 claims payments; every other kind claims ModuleData rows.
     */
    override fun isForViewType(position: Int, items: ArrayList<*>): Boolean {
        val item = items[position]
        return when (kind) {
            0 -> item is PaymentHistoryRow
            else -> item is ModuleData
        }
    }

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder = TwoLineRowHolder.create(group)

    override fun onBindViewHolder(items: ArrayList<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val row = holder as TwoLineRowHolder
        when (val item = items[position]) {
            is PaymentHistoryRow -> {
                // The detail keeps whichever of amount, type and status are non-null and
                // non-blank, joined by two spaces: 500, null and Paid give "500  Paid".
                val payment = item.data
                row.bind(
                    payment?.transactionDatabaseDate,
                    listOfNotNull(payment?.transactionAmount, payment?.paymentType, payment?.transactionStatus)
                        .filter { it.isNotBlank() }.joinToString("  ")
                )
            }
            is ModuleData -> row.bind(item.billHistoryData.toString(), null)
        }
    }
}
