package com.braintreepayments.api

/** Braintree's VenmoRequest under its obfuscated name; a multi-use request, so the account can be kept. */
class d1_2 : VenmoRequest(VenmoPaymentMethodUsage.MULTI_USE) {
    /** Whether the Venmo account is vaulted (shouldVault). */
    var o: Boolean
        get() = shouldVault
        set(value) { shouldVault = value }

    /** The Venmo profile id. */
    var p: String?
        get() = profileId
        set(value) { profileId = value }

    /** The name shown in the Venmo app. */
    var q: String?
        get() = displayName
        set(value) { displayName = value }
}
