package payment2

import com.braintreepayments.api.VenmoAccountNonce

// The Venmo result's fields under the short names the wallet callback reads (a minified build's names).
/** The Venmo user name. */
val VenmoAccountNonce.q: String? get() = username
/** The Venmo account's external id. */
val VenmoAccountNonce.r: String? get() = externalId
/** The payer's first name. */
val VenmoAccountNonce.s: String? get() = firstName
/** The payer's last name. */
val VenmoAccountNonce.t: String? get() = lastName
