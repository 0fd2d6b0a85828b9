package app.settings.menu

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of a My Account row. */
class MyAccountItemViewHolder(itemView: View, val module: MyAccountItemModule) : RecyclerView.ViewHolder(itemView)
