/*
 * Gives the e-billing account list a single header row, titled with the accounts label and no
 * second line, that shows only while the fragment has accounts.
 */
package app.billing2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.rows.TwoLineRowHolder
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings

/** The e-billing screen's one-row header adapter (shown while the screen has accounts). */
class BillHeaderAdapter(private val fragment: EBillingFragment2) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The count is 0 with no accounts, so the header disappears, and exactly 1 otherwise, however
     * many accounts there are.
     */
    override fun getItemCount(): Int = if (fragment.items.isEmpty()) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = TwoLineRowHolder.create(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TwoLineRowHolder).bind(ResourceStrings.getString(R.string.ML_EBilling_Accounts), null)
    }
}
