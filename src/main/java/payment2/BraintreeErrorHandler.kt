/*
 * On a Braintree failure, dismisses the progress dialog and passes a "Fail: " message to k_2.n. It
 * goes back only when the user cancelled and no pending text exists; other errors leave the screen
 * as it is.
 */
package payment2

import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import com.braintreepayments.api.UserCanceledException
import com.braintreepayments.api.k_2

class BraintreeErrorHandler(val client: OtherPaymentMethodFragment) {

    fun onError(error: Exception) {
        AppUtils2.dismissProgressDialog()
        k_2.n("Braintree", "Fail: " + error.message)
        if (error is UserCanceledException && StringUtils.isEmpty(client.pendingText)) {
            client.goBack()
        }
    }
}
