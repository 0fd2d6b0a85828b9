package filter

import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView

/** A selectable account row of a filter list: the row's selected state is shown by its two check boxes and two labels. */
class AccountViewHolder(
    itemView: View,
    val checkBox1: CompoundButton?,
    val checkBox2: CompoundButton?,
    val label1: View?,
    val label2: View?
) : RecyclerView.ViewHolder(itemView)
