package payment2

import app.callbacks.AppUtils
import com.pelnelio.scm.module.payment_method.view.getBundle
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity

/**
 * The manage-payment screen's answer to the list's "add payment method" row: opens the new-method screen
 * on its type chooser (METHOD_VISIBILITY 4); the list reloads when the screen comes back.
 */
class ErrorWatcher(private val fragment: ManagePaymentMethodFragment) : PaymentListCallback {

    override fun onAddPaymentMethod() {
        val context = fragment.context ?: return
        // As the list's Edit opens a method (action mode 1), with sub action 3: a new one.
        val extras = NewPaymentMethodActivity.getBundle(null, 1, AppUtils.getPaymentSource(), 3)
        extras.putInt("com.pelnelio.scm.METHOD_VISIBILITY", 4)
        fragment.paymentCardLauncher.launch(NewPaymentMethodActivity.newIntent(context, extras))
    }
}
