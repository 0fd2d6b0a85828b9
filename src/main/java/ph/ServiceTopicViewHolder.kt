package ph

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of a service topic row. */
class ServiceTopicViewHolder(itemView: View, val module: ServiceTopicModule) : RecyclerView.ViewHolder(itemView)
