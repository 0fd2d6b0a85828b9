/*
 * Handles the taps on the payment method screen's links, with the id given at construction
 * choosing the action. Ids 0 and 2 open the new payment method flow and 1 opens
 * ManagePaymentMethodActivity, each through the fragment's listener as a PaymentMethodActivity.
 * Any other id shows the other payments message in a dialog.
 */
package payment2

import android.content.Intent
import android.view.View
import app.billing5.DialogHelper
import app.callbacks.ProgressDialogHolder
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.payment_method.view.ManagePaymentMethodActivity
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity

class PaymentOptionClickListener(
    private val fragment: PaymentMethodFragment,
    private val id: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // With no listener set, ids 0 to 2 do nothing.
        if (id == 0) {
            val context = fragment.listener as PaymentMethodActivity?
            if (context != null) {
                context.launchNewPaymentMethod()
                return
            }
            return
        }
        if (id == 1) {
            val context = fragment.listener as PaymentMethodActivity?
            if (context != null) {
                val intent = Intent(context, ManagePaymentMethodActivity::class.java)
                context.startActivity(intent)
                return
            }
            return
        }
        if (id == 2) {
            val context = fragment.listener as PaymentMethodActivity?
            if (context != null) {
                context.launchNewPaymentMethod()
                return
            }
            return
        }
        // Every id other than 0, 1 and 2 reaches this dialog; onViewCreated wires id 3 to the info
        // icon.
        val dialogHelper = ProgressDialogHolder
        val string = fragment.getResourceString(R.string.ML_Other_Payments)
        val requireActivity = fragment.requireActivity()

        DialogHelper.showDialog(
            dialogHelper,
            string,
            requireActivity,
            null as String?,
            false,
            null as String?,
            null,
            null,
            null as Function0<Unit>?,
            null as String?,
            null,
            0,
            0,
            0,
            0,
            0,
            524284
        )
    }
}
