package usage.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of the projected usage card. */
class ProjectedUsageViewHolder(itemView: View, val module: ProjectedUsageModule) : RecyclerView.ViewHolder(itemView)
