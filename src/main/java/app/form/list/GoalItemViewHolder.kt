package app.form.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of a savings goal row. */
class GoalItemViewHolder(itemView: View, val module: GoalItemModule) : RecyclerView.ViewHolder(itemView)
