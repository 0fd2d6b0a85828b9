package app.ui.rows

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of a payment location row. */
class PaymentLocationViewHolder(itemView: View, val module: PaymentLocationModule) : RecyclerView.ViewHolder(itemView)
