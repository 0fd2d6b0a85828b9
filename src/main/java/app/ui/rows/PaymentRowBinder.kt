package app.ui.rows

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.billing2.BillingActionHandler
import app.callbacks.UiUtils
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.billing.model.GetScheduledPayment
import localization.ResourceStrings
import zb.AdapterDelegate

/**
 * The current bill's scheduled payments row: each payment's date and amount; tapping it opens the
 * scheduled payments list. [callback] is the bill screen's action handler; [kind] is the row variant.
 */
class PaymentRowBinder(private val callback: BillingActionHandler, private val kind: Int) : AdapterDelegate() {

    override fun isForViewType(position: Int, items: ArrayList<*>): Boolean = items[position] is ScheduledPaymentsItem

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder = TwoLineRowHolder.create(group)

    override fun onBindViewHolder(items: ArrayList<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val item = items[position] as ScheduledPaymentsItem
        val lines = item.payments.filterIsInstance<GetScheduledPayment>()
            .joinToString("\n") { "${it.scheduledDate()}  ${it.amount()}" }
        (holder as TwoLineRowHolder).bind(ResourceStrings.getString(R.string.ML_Scheduled_Payments), lines)
        holder.itemView.setOnClickListener { UiUtils.openModule(it.context, "SCHEDULED_PAYMENTS", null) }
    }
}
