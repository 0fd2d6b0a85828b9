package listeners

import android.view.View
import app.faq.FaqItemListener
import app.faq.ItemAdapter

/**
 * A tap on the row at [position] of a list, handed to [listener] by [kind]: 3 is a FAQ row's
 * arrow ([FaqItemListener] over an [ItemAdapter]); 6, 7 and 8 are a ways-to-save card's share, read more and enroll.
 */
class MessageActionListener(
    private val listener: Any?,
    private val parent: Any?,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            3 -> (listener as? FaqItemListener)?.onItemClick(parent as ItemAdapter, position)
            6, 7, 8 -> (listener as? app.efficiency2.WaysToSaveActionListener)?.onWaysToSaveAction(position)
        }
    }
}
