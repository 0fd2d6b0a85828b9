/*
 * Handles the outcome of a scheduled-payments load for its list screen, and both branches first
 * dismiss the progress dialog. Kind 0 expects the loaded list, stores it on the owner and
 * refreshes the adapter. Any other kind expects a message string and shows it in a dialog, whose
 * right button runs a callback built with the owner.
 */
package app.billing2

import app.callbacks.AppUtils2
import app.callbacks.AppUtils
import app.callbacks.ProgressDialogHolder
import com.google.android.material.datepicker.q_2
import com.pelnelio.scm.module.billing.model.GetScheduledPayment

class ResultCallback(
    val owner: ScheduledPaymentsListFragment,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val list = p1 as ArrayList<*>
                AppUtils2.dismissProgressDialog()
                owner.scheduledPayments = list as ArrayList<GetScheduledPayment>
                owner.updateAdapter()
            }

            else -> {
                val s = p1 as String
                AppUtils2.dismissProgressDialog()
                ProgressDialogHolder.showDialog(
                    s,
                    owner.requireActivity(),
                    rightBtnAction = q_2(owner, 11)
                )

            }
        }
    }
}
