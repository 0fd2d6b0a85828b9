package usage.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of the time-of-use card. */
class TimeOfUseViewHolder(itemView: View, val module: TimeOfUseModule) : RecyclerView.ViewHolder(itemView)
