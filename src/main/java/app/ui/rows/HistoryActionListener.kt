/*
 * Binds billing history rows into the plain two-line row. The adapter asks isForViewType which
 * delegate owns a position, and the delegate that claims it creates a TwoLineRowHolder and binds
 * it. Title and detail come from the row's data. Bill taps go to the history screen's handler,
 * while daily and transaction taps go to a ClickDispatcher carrying a BillingItemNavigator.
 */
package app.ui.rows

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.billing2.BillingItemNavigator
import app.billing2.DateFormatter
import app.clicks2.ClickDispatcher
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings
import zb.AdapterDelegate

/**
 * Row type of the billing history list, by [kind]: 0 bills (a tap opens the bill's PDF), 1 prepaid billing
 * summaries, 2 daily statement days, 3 prepaid transactions (a tap opens the transaction's detail);
 * [callbacks] is the history screen's handler.
 */
class HistoryActionListener(val callbacks: DateFormatter, private val kind: Int) : AdapterDelegate() {

    /**
     * Each instance claims only the row class of its kind, so one list needs one instance per
     * kind; an unknown kind claims nothing.
     */
    override fun isForViewType(position: Int, items: ArrayList<*>): Boolean {
        val item = items[position]
        return when (kind) {
            0 -> item is BillHistoryRow
            1 -> item is PrepaidBillingItem
            2 -> item is DailyChargeRow
            3 -> item is PaymentTransactionRow
            else -> false
        }
    }

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder = TwoLineRowHolder.create(group)

    override fun onBindViewHolder(items: ArrayList<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val row = holder as TwoLineRowHolder
        // A new navigator for the handler's fragment is built on each bind and shared by the click
        // dispatchers set below.
        val navigator = BillingItemNavigator(callbacks.fragment)
        when (val item = items[position]) {
            is BillHistoryRow -> {
                val bill = item.data
                row.bind(
                    ResourceStrings.getString(R.string.ML_BillHistory_BillDate) + " " + bill?.billingDate.orEmpty(),
                    bill?.displayBillAmount.orEmpty() + "  " + ResourceStrings.getString(R.string.ML_BillPayment_Lbl_DueDate) +
                        " " + bill?.billingDueDate.orEmpty()
                )
                // The tap is bound even when the bill is null; a tap then does nothing.
                row.itemView.setOnClickListener { bill?.let { callbacks.onBillSelected(it) } }
            }
            is PrepaidBillingItem -> row.bind(item.data?.toString(), null)
            is DailyChargeRow -> {
                row.bind(item.data.chargeDate, item.data.remainingBalance)
                // The dispatcher receives the navigator and the row's data, and the number selects
                // its action.
                row.itemView.setOnClickListener(ClickDispatcher(19, navigator, item.data))
            }
            is PaymentTransactionRow -> {
                val transaction = item.transaction
                row.bind(transaction?.date, transaction?.amount.orEmpty() + "  " + transaction?.status.orEmpty())
                row.itemView.setOnClickListener(ClickDispatcher(24, navigator, transaction))
            }
        }
    }
}
