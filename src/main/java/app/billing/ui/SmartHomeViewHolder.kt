package app.billing.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of the home screen's smart home card. */
class SmartHomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
