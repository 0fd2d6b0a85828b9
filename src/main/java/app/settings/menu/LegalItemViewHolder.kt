package app.settings.menu

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of the legal links row. */
class LegalItemViewHolder(itemView: View, val module: LegalItemModule) : RecyclerView.ViewHolder(itemView)
