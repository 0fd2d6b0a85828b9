/*
 * Lists payment methods in a RecyclerView, preceded by an add-payment-method row when the user
 * holds the AddPaymentButton role. The role is checked again in getItemCount, getItemViewType and
 * onBindViewHolder, so all three must agree; if the role changed between those calls, the
 * positions would no longer line up with items. Method rows bind through PaymentMethodListener.
 * The add row gets an underlined label and a click handler built with code 9, and its holder is
 * given addCardListener.
 */
package app.payment.ui

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.billing.model.PaymentMethod
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMTextView
import listeners.ActionClickListener
import payment2.PaymentListCallback
import localization.ResourceStrings
import app.callbacks.AppUtils
import viewholders.PaymentMethodViewHolder

class PaymentMethodAdapter(
    val items: ArrayList<PaymentMethod>,
    private val listener: PaymentMethodListener,
    private val addCardListener: PaymentListCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These values are returned by getItemViewType and tested in onCreateViewHolder.
     */
    private val TYPE_ADD = 2
    private val TYPE_ITEM = 1

    override fun getItemCount(): Int {
        return if (AppUtils.hasRoleAccess("MyAccount.PaymentInformation.AddPaymentButton.EditOnly")) {
            // Both branches give items.size + 1: three methods give four rows, and no methods give
            // one row, the add row alone.
            if (items.isEmpty()) 1 else items.size + 1
        } else {
            // Without the role there is no add row, and an empty list shows no rows.
            items.size
        }
    }

    /**
     * With the role, row 0 is the add row, so every method row is shifted down by one.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == 0 && AppUtils.hasRoleAccess("MyAccount.PaymentInformation.AddPaymentButton.EditOnly")) TYPE_ADD else TYPE_ITEM

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class, not the view type, decides how the row is bound.
        if (holder is PaymentMethodViewHolder) {
            // With the add row, the shift is undone here, so position 1 maps to items[0].
            val item = items[if (AppUtils.hasRoleAccess("MyAccount.PaymentInformation.AddPaymentButton.EditOnly")) position - 1 else position]
            holder.bind(listener, item, false)
        } else if (holder is AddCardViewHolder) {
            val binding = holder.binding

            val tv = binding.addCardTitle as SCMTextView
            // The label is the localized text with a "+ " prefix.
            tv.text = "+ " + ResourceStrings.getString(R.string.ml_add_payment_method)

            val tvAddCard = binding.addCardTitle as SCMTextView?
            val spanString = SpannableString(tvAddCard?.text.toString())
            // The underline runs from 0 to the full label length, so it also covers the "+ "
            // prefix that was set just above.
            spanString.setSpan(UnderlineSpan(), 0, tvAddCard?.text.toString().length, 0)
            tvAddCard?.text = spanString

            (binding.addCardContainer as RelativeLayout).setOnClickListener(ActionClickListener(holder, 9))
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any other view type, which here means TYPE_ADD, inflates the add-card layout instead.
        return if (viewType == TYPE_ITEM) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_payment_method, parent, false)
            PaymentMethodViewHolder(parent.context, view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_add_newcard, parent, false)
            AddCardViewHolder(view, addCardListener)
        }
    }


}
