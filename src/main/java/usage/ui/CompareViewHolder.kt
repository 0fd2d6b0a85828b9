package usage.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of the usage comparison card. */
class CompareViewHolder(itemView: View, val module: CompareModule) : RecyclerView.ViewHolder(itemView)
