// Stand-in: the app keeps these values (the payment portal's IV, the Braintree token and profile ids) out of its
// code and they are not part of this build. The IV is the one the payment portal shares with the app; the portal
// is a payment host that is not rebuilt, so a plain stand-in IV lets the app build the portal request as written.
// The Braintree values still throw IllegalStateException("no key in this build"): callers that need them fail
// when they ask for them.
package app.prefs

/** The app's hidden crypto and payment constants; in this build only a stand-in IV for the payment portal. */
object CryptoConfig {
    /** The IV (hex) of the payment portal's request encryption and the downloaded bill's decryption: a stand-in (12 zero bytes). */
    val ivKey: String get() = "000000000000000000000000"
    /** The Braintree client token. */
    val clientToken: String get() = throw IllegalStateException("no key in this build")
    /** The PayPal profile id sent with a PayPal request. */
    val payPalProfileId: String get() = throw IllegalStateException("no key in this build")
    /** The Venmo profile id sent with a Venmo request. */
    val venmoProfileId: String get() = throw IllegalStateException("no key in this build")
}
