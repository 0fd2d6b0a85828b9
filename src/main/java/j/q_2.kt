package j

import b9.b_2
import com.braintreepayments.api.PayPalFlowStartedCallback
import com.braintreepayments.api.PayPalListener
import com.braintreepayments.api.VenmoListener
import com.braintreepayments.api.VenmoTokenizeAccountCallback
import com.braintreepayments.api.t_2

/**
 * R8-merged flow-start callback for a wallet [client]: kind 22 PayPal, 23 Venmo. An error that stops the
 * flow from starting goes to the client's result listener.
 */
class q_2(private val client: Any, private val kind: Int) : PayPalFlowStartedCallback, VenmoTokenizeAccountCallback {
    override fun onResult(error: Exception?) {
        if (error == null) return
        when (kind) {
            22 -> ((client as t_2).r as? PayPalListener)?.onPayPalFailure(error)
            23 -> (client as b_2).t?.onVenmoFailure(error)
        }
    }
}
