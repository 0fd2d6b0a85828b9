package app.ui.rows

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of an e-bill enrollment row. */
class EBillDetailViewHolder(itemView: View, val module: EBillDetailModule) : RecyclerView.ViewHolder(itemView)
