package viewholders

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.model.PaymentMethod
import app.payment.ui.PaymentMethodListener
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings

/**
 * One saved payment method row (adapter_payment_method): its name and masked number, expiry or default
 * mark, and the set-default, edit and delete actions, which go to the [PaymentMethodListener].
 */
class PaymentMethodViewHolder(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val name: TextView = itemView.findViewById(R.id.tvPaymentMethodName)
    private val detail: TextView = itemView.findViewById(R.id.tvPaymentMethodDetail)
    private val setDefault: Button = itemView.findViewById(R.id.btnPaymentDefault)
    private val edit: Button = itemView.findViewById(R.id.btnPaymentEdit)
    private val delete: Button = itemView.findViewById(R.id.btnPaymentDelete)

    /** Shows [item]; with [readOnly] the row offers no actions other than the tap on it. */
    fun bind(listener: PaymentMethodListener, item: PaymentMethod, readOnly: Boolean) {
        name.text = item.label(true)
        detail.text = when {
            item.isDefault -> ResourceStrings.getString(R.string.ML_DefaultPaymentMethod)
            item.isExpired() -> ResourceStrings.getString(R.string.ML_PaymentInfo_ExpiredCardMsg)
            item.isExpiringSoon() -> ResourceStrings.getString(R.string.ML_PaymentInfo_ExpiryCardMsg)
            item.expiryDate.isNotEmpty() ->
                ResourceStrings.getString(R.string.ML_ExpiresOn).replace("[date]", item.expiryDate)
            else -> ""
        }
        detail.visibility = if (detail.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        setDefault.text = ResourceStrings.getString(R.string.ML_SetAsDefault)
        edit.text = ResourceStrings.getString(R.string.ML_Edit)
        delete.text = ResourceStrings.getString(R.string.ML_Delete)
        setDefault.visibility = if (readOnly || item.isDefault || item.isExpired()) View.GONE else View.VISIBLE
        edit.visibility = if (readOnly) View.GONE else View.VISIBLE
        delete.visibility = if (readOnly) View.GONE else View.VISIBLE
        setDefault.setOnClickListener { listener.handlePaymentOption(item, "PAYMENT_DEFAULT") }
        edit.setOnClickListener { listener.handlePaymentOption(item, "PAYMENT_EDIT") }
        delete.setOnClickListener { listener.handlePaymentOption(item, "PAYMENT_DELETE") }
        itemView.setOnClickListener {
            // An expired or soon-expiring card is explained before anything else happens.
            if (item.isExpired() || item.isExpiringSoon()) listener.showCardExpiryWarning(item)
            else listener.handlePaymentOption(item, "PAYMENT_CARD_CLICK")
        }
    }
}
