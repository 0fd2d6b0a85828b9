package app.form.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of an enlisted tip row and the listener its buttons report to. */
class EnlistedTipViewHolder(itemView: View, val module: DetailFragmentAlias, val clickListener: app.efficiency2.EnlistedTipClickListener) : RecyclerView.ViewHolder(itemView)
