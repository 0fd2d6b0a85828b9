package com.braintreepayments.api

import android.content.Context

/** Braintree's BraintreeClient under its obfuscated name: the client for [authorization] (a client token). */
open class f_2(context: Context, authorization: String) : BraintreeClient(context, authorization) {
    /** Sends the analytics [event] (sendAnalyticsEvent). */
    fun c(event: String) = sendAnalyticsEvent(event)

    /** Fetches the merchant configuration for [callback] (getConfiguration). */
    fun b(callback: ConfigurationCallback) = getConfiguration(callback)
}
