package usage.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of the usage history card. */
class UsageHistoryViewHolder(itemView: View, val module: UsageHistoryModule) : RecyclerView.ViewHolder(itemView)
