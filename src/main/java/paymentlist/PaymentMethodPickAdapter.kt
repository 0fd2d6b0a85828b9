package paymentlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.billing.model.PaymentMethod
import app.payment.ui.PaymentMethodListener
import com.pelnelio.intellismart.dgvcl.R
import viewholders.PaymentMethodViewHolder

/** The saved payment methods to pick one from (rows without edit actions); picks go to [listener]. */
class PaymentMethodPickAdapter(
    private val items: ArrayList<PaymentMethod>,
    private val listener: PaymentMethodItemListener
) : RecyclerView.Adapter<PaymentMethodViewHolder>() {

    /** The row actions told as picks: a delete as a removal, anything else (a tap) as the choice. */
    private val rowListener = object : PaymentMethodListener {
        override fun handlePaymentOption(paymentMethod: PaymentMethod, option: String) {
            if (option == "PAYMENT_DELETE") listener.onPaymentMethodRemoved(paymentMethod)
            else listener.onPaymentMethodChosen(paymentMethod, option)
        }

        override fun showCardExpiryWarning(paymentMethod: PaymentMethod) {
            listener.onPaymentMethodChosen(paymentMethod, "PAYMENT_CARD_CLICK")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_payment_method, parent, false)
        return PaymentMethodViewHolder(parent.context, view)
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        holder.bind(rowListener, items[position], true)
    }

    override fun getItemCount(): Int = items.size
}
