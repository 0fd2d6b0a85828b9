/*
 * Shows the sign-in prompt as a two-line row holding only the localized prompt title, with the
 * detail hidden because it is bound null.
 */
package app.ui.rows

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings
import zb.AdapterDelegate

/** The sign-in prompt row (LoginPromptItem); tapping it calls [listener]. [showDivider] is the row variant. */
class LoginPromptDelegate(private val listener: View.OnClickListener?, private val showDivider: Boolean) : AdapterDelegate() {

    /**
     * Claims every LoginPromptItem, whatever the divider flag.
     */
    override fun isForViewType(position: Int, items: ArrayList<*>): Boolean = items[position] is LoginPromptItem

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder = TwoLineRowHolder.create(group)

    override fun onBindViewHolder(items: ArrayList<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as TwoLineRowHolder).bind(ResourceStrings.getString(R.string.ML_EBilling_LoginPrompt), null)
        // Set on every bind. With a null listener, the row's previous listener is cleared and a
        // tap does nothing.
        holder.itemView.setOnClickListener(listener)
    }
}
