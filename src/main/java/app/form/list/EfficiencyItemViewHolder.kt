package app.form.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of an efficiency program row. */
class EfficiencyItemViewHolder(itemView: View, val module: EfficiencyItemModule) : RecyclerView.ViewHolder(itemView)
