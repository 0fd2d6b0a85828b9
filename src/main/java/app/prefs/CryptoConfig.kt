// Stand-in: the app hides these values (IV, Braintree token and profile ids) in its own code and they
// are not part of this build. Each one throws IllegalStateException("no key in this build"); callers
// that need a value fail when they ask for it.
package app.prefs

/** The app's hidden crypto and payment constants; in this build there are no values. */
object CryptoConfig {
    /** The IV (hex) for the downloaded bill's decryption. */
    val ivKey: String get() = throw IllegalStateException("no key in this build")
    /** The Braintree client token. */
    val clientToken: String get() = throw IllegalStateException("no key in this build")
    /** The PayPal profile id sent with a PayPal request. */
    val payPalProfileId: String get() = throw IllegalStateException("no key in this build")
    /** The Venmo profile id sent with a Venmo request. */
    val venmoProfileId: String get() = throw IllegalStateException("no key in this build")
}
