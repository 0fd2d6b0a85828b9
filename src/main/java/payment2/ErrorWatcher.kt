package payment2

import android.os.Bundle
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity

/**
 * The manage-payment screen's answer to the list's "add payment method" row: opens the new-method screen
 * on its type chooser (METHOD_VISIBILITY 4); the list reloads when the screen comes back.
 */
class ErrorWatcher(private val fragment: ManagePaymentMethodFragment) : PaymentListCallback {

    override fun onAddPaymentMethod() {
        val context = fragment.context ?: return
        val extras = Bundle()
        extras.putInt("com.pelnelio.scm.METHOD_VISIBILITY", 4)
        fragment.paymentCardLauncher.launch(NewPaymentMethodActivity.newIntent(context, extras))
    }
}
