package app.billing.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of a "did you know" card. */
class DidYouKnowViewHolder(itemView: View, val module: DidYouKnowModule) : RecyclerView.ViewHolder(itemView)
