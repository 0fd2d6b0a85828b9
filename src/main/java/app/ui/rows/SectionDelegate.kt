/*
 * Shows the e-billing list's header as a two-line row holding the localized accounts title, with
 * its detail hidden.
 */
package app.ui.rows

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings
import zb.AdapterDelegate

/** The e-billing list's header row (BillingHeaderItem); [kind] is the header variant. */
class SectionDelegate(private val kind: Int) : AdapterDelegate() {

    /**
     * Claims every BillingHeaderItem; the kind plays no part in matching or binding.
     */
    override fun isForViewType(position: Int, items: ArrayList<*>): Boolean = items[position] is BillingHeaderItem

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder = TwoLineRowHolder.create(group)

    /**
     * The title is looked up on each bind, and no item data is used.
     */
    override fun onBindViewHolder(items: ArrayList<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as TwoLineRowHolder).bind(ResourceStrings.getString(R.string.ML_EBilling_Accounts), null)
    }
}
