package pe

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of an electric vehicle row. */
class EvItemViewHolder(itemView: View, val module: EvItemModule) : RecyclerView.ViewHolder(itemView)
