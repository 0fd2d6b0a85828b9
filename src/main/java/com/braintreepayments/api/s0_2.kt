package com.braintreepayments.api

/** Braintree's PayPalVaultRequest (billing agreement) under its obfuscated name. */
class s0_2 : PayPalVaultRequest() {
    /** The merchant account (profile) id the request is made for. */
    var v: String?
        get() = merchantAccountId
        set(value) { merchantAccountId = value }

    /** Whether PayPal Credit is offered (shouldOfferCredit). */
    val y: Boolean get() = shouldOfferCredit
}
