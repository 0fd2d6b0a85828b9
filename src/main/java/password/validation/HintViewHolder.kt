package password.validation

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.intellismart.dgvcl.R

/** A row of the password hint list: the met-rule icon and the rule's text. */
class HintViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val iconView: TextView? = view.findViewById(R.id.ivHintIcon)
    val textView: TextView? = view.findViewById(R.id.tvHint)
}
