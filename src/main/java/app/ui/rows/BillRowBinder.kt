package app.ui.rows

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.billing2.BillingActionHandler
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings
import zb.AdapterDelegate

/**
 * The current bill's breakdown row: the bill summary's values (section BillDetails), one a line;
 * tapping it opens the detailed bill through [callback].
 */
class BillRowBinder(private val callback: BillingActionHandler) : AdapterDelegate() {

    override fun isForViewType(position: Int, items: ArrayList<*>): Boolean = items[position] is BillBreakdownItem

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder = TwoLineRowHolder.create(group)

    override fun onBindViewHolder(items: ArrayList<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val item = items[position] as BillBreakdownItem
        val rows = item.billingResponse.getResultMap()?.get("BillDetails")?.getBillDataList().orEmpty()
        val lines = rows.mapNotNull { it.getDisplayValue() }.filter { it.isNotBlank() }.joinToString("\n")
        (holder as TwoLineRowHolder).bind(ResourceStrings.getString(R.string.ML_bl_summary), lines)
        holder.itemView.setOnClickListener { callback.onViewDetailedBill() }
    }
}
