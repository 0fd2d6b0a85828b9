package app.payment.ui

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMTextView
import payment2.PaymentListCallback

/** The "add payment method" row of the payment-method list (adapter_add_newcard); a tap goes to [listener]. */
class AddCardViewHolder(itemView: View, @JvmField val listener: PaymentListCallback) : RecyclerView.ViewHolder(itemView) {

    /** The row's views. */
    @JvmField
    val binding = Views(itemView)

    /** The views of adapter_add_newcard. */
    class Views(root: View) {
        @JvmField
        val addCardContainer: RelativeLayout = root.findViewById(R.id.addCardContainer)
        @JvmField
        val addCardTitle: SCMTextView = root.findViewById(R.id.addCardTitle)
    }
}
