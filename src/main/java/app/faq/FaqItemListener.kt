package app.faq

import android.os.Bundle
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.contact_support.model.FaqData

/** Taps on a FAQ row of [fragment]'s list: the row's arrow opens the question's answer (FaqDetailFragment) over the list. */
class FaqItemListener(private val fragment: FaqListFragment) {
    fun onItemClick(adapter: ItemAdapter, position: Int) {
        val item = adapter.items.getOrNull(position) as? FaqData ?: return
        val detail = FaqDetailFragment()
        detail.arguments = Bundle().apply { putSerializable("FAQ_DATA", item) }
        fragment.parentFragmentManager.beginTransaction()
            .hide(fragment)
            .add(R.id.fragmentContainer, detail, "FaqDetailFragment")
            .addToBackStack("FaqDetailFragment")
            .commit()
    }
}
