package gh

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of the first MFA step cell. */
class MfaStepOneViewHolder(itemView: View, val module: MfaStepOneModule) : RecyclerView.ViewHolder(itemView)
