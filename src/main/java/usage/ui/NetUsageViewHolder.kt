package usage.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of the net usage card. */
class NetUsageViewHolder(itemView: View, val module: NetUsageModule) : RecyclerView.ViewHolder(itemView)
