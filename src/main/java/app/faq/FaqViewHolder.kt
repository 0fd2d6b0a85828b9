package app.faq

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMTextView

/** A FAQ row (layout faq_item_cell): question, answer and the arrow that shows the answer. */
class FaqViewHolder(val adapter: ItemAdapter, root: View) : RecyclerView.ViewHolder(root) {
    val question: SCMTextView = root.findViewById(R.id.faqquestv)
    val answer: SCMTextView = root.findViewById(R.id.faqanstv)
    val button: IconTextView = root.findViewById(R.id.icArrow)
}
