package com.braintreepayments.api

/** Braintree's PayPalCheckoutRequest (single payment of [amount]) under its obfuscated name. */
class j0_2(amount: String) : PayPalCheckoutRequest(amount) {
    /** Whether Pay Later is offered (shouldOfferPayLater). */
    val D: Boolean get() = shouldOfferPayLater
}
