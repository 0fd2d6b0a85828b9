package app.form.list

import android.view.View
import app.efficiency2.EnlistedTipClickListener

/** Click on an enlisted tip row's button: [action] 0 removes the tip, any other value opens its detail. */
class EnlistedTipClickAction(
    private val listener: EnlistedTipClickListener,
    private val item: EnlistedTipData,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action == 0) listener.onDeleteTip(item) else listener.onTipDetail(item)
    }
}
