package usage.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of the up/down usage card. */
class UpDownUsageViewHolder(itemView: View, val module: UpDownUsageModule) : RecyclerView.ViewHolder(itemView)
