package listeners

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.messages.MessageDetailFragment
import app.messages.SheetData
import app.payment.ui.AddCardViewHolder

/** Button clicks: 4 sends the reply sheet's message, 9 opens "add payment method" from the list's add row. */
class ActionClickListener private constructor(private val target: Any, private val which: Int) : View.OnClickListener {

    /** The reply sheet's send button; [data] is what the sheet was opened for. */
    constructor(data: SheetData, which: Int) : this(data as Any, which)

    /** The add row of the payment-method list. */
    constructor(holder: AddCardViewHolder, which: Int) : this(holder as Any, which)

    override fun onClick(v: View) {
        when (which) {
            4 -> {
                // The reply is sent by the message detail screen that holds the sheet's views.
                val fragment = runCatching { FragmentManager.findFragment<Fragment>(v) }.getOrNull()
                (fragment as? MessageDetailFragment)?.sendReply()
            }
            9 -> (target as AddCardViewHolder).listener.onAddPaymentMethod()
        }
    }
}
