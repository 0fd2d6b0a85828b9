/*
 * Handles a Braintree failure like BraintreeCallback.onError, but shows no message dialog; it goes
 * back only after a user cancel with pending text.
 */
package payment2

import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import com.braintreepayments.api.UserCanceledException
import com.braintreepayments.api.k_2

class PaymentErrorHandler(private val owner: OtherPaymentMethodFragment) {

    fun onError(error: Exception) {
        AppUtils2.dismissProgressDialog()
        k_2.n("Braintree", "Fail: " + error.message)
        if (error is UserCanceledException && StringUtils.hasValue(owner.pendingText)) {
            owner.goBack()
        }
    }
}
