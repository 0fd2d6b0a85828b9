package com.braintreepayments.api

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Stand-in for Braintree's BraintreeClient (its obfuscated name): the real client can't be built or answer here (its
 * gateway is a payment host that can't be reached, and the libraries it loads with, WorkManager, Room and the browser
 * switch, are not part of this build). It keeps the [authorization]; analytics events (sent to the gateway) are
 * dropped, and the merchant configuration is answered, without one, to the flow that waits for it (t_2, which
 * stands in for the wallet's approval) after the work in hand on the main thread, as a gateway's answer comes later.
 */
open class f_2(val context: Context, val authorization: String) {
    /** The analytics [event] would go to the gateway: none here. */
    @Suppress("UNUSED_PARAMETER")
    fun c(event: String) {}

    /** Hands [callback] the merchant configuration: the gateway's is not to be had, so none (and no error). */
    fun b(callback: ConfigurationCallback) {
        Handler(Looper.getMainLooper()).post { callback.onResult(null, null) }
    }
}
