package app.ui.rows

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of a scheduled payment row. */
class ScheduledPaymentViewHolder(itemView: View, val module: ScheduledPaymentModule) : RecyclerView.ViewHolder(itemView)
