package gh

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of the second MFA step cell. */
class MfaStepTwoViewHolder(itemView: View, val module: MfaStepTwoModule) : RecyclerView.ViewHolder(itemView)
