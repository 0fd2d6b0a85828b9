package qd

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of a one-line list row. */
class SimpleListItemViewHolder(itemView: View, val module: SimpleListItemModule) : RecyclerView.ViewHolder(itemView)
