package app.clicks

import app.base.BaseFragment
import app.network.ApiError
import app.response.ActionRunnable
import payment2.PaymentMethodFragment

/**
 * The retry a no-connection sheet runs for the request that failed with [error] on [fragment]
 * (R8-merged; [kind] picks the screen: 8 the payment-method list).
 */
class ResultRunnable(val fragment: BaseFragment, val error: ApiError, val kind: Int) : ActionRunnable {
    override fun run() {
        when (kind) {
            8 -> {
                val list = fragment as PaymentMethodFragment
                // Only the payment-method load is retried.
                if (error.requestTag == "GET_PAYMENT_METHOD_TAG") list.fetchPaymentMethods(list.selectedCardNumber)
            }
        }
    }
}
