package app.dialogs

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.billing3.BillingPaymentViewModel

/**
 * The positive button of the cancel-scheduled-payment dialog: [action] 1 cancels the payment
 * [scheduleId] of [fragment]'s billing; any action first hides the keyboard.
 */
class CancelScheduleAction(
    private val scheduleId: Int,
    private val action: Int,
    private val fragment: BaseFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.dismissKeyboard()
        if (action == 1) {
            fragment.showLoader()
            ViewModelProvider(fragment).get(BillingPaymentViewModel::class.java).cancelScheduledPayment(scheduleId)
        }
    }
}
