package app.faq

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.contact_support.model.FaqData

/** Taps on a FAQ row of [fragment]'s list: the row's arrow shows or hides its answer. */
class FaqItemListener(private val fragment: FaqListFragment) {
    fun onItemClick(adapter: ItemAdapter, position: Int) {
        if (position !in 0 until adapter.items.size || adapter.items[position] !is FaqData) return
        val list = fragment.binding.second as? RecyclerView ?: return
        val holder = list.findViewHolderForAdapterPosition(position) as? FaqViewHolder ?: return
        val expand = holder.answer.visibility != View.VISIBLE
        holder.answer.visibility = if (expand) View.VISIBLE else View.GONE
        holder.button.setText(if (expand) R.string.scm_arrow_up else R.string.scm_arrow_down)
    }
}
