/*
 * Lists the e-billing screen's accounts, one two-line row each with the name above the account
 * number. It reads the fragment's items live, so after the list changes it must be notified again.
 */
package app.billing2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.billing.ExtendedInfo
import app.ui.rows.TwoLineRowHolder

/** A plain adapter over the e-billing screen's accounts ([EBillingFragment2.items]): name and account number. */
class BillItemAdapter(private val fragment: EBillingFragment2) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = fragment.items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = TwoLineRowHolder.create(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The safe cast makes an item that is not ExtendedInfo bind as a row with both lines null
        // instead of throwing.
        val account = fragment.items[position] as? ExtendedInfo
        (holder as TwoLineRowHolder).bind(account?.name, account?.accountNumber)
    }
}
