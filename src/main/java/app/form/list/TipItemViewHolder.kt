package app.form.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of a saving tip card. */
class TipItemViewHolder(itemView: View, val module: TipItemModule) : RecyclerView.ViewHolder(itemView)
