package app.billing.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of the home screen's usage card. */
class HomeUsageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
