package app.adapterdelegates

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of a menu row and its views. */
class MenuItemViewHolder(itemView: View, val module: MenuItemModule) : RecyclerView.ViewHolder(itemView)
