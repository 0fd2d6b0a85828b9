// Stand-in: the app keeps these values (the payment portal's IV, the Braintree token and profile ids) out of its
// code and they are not part of this build. They are shared with payment hosts that are not rebuilt (the payment
// portal, Braintree's gateway), so plain stand-in values let the app build its requests as written.
package app.prefs

/** The app's hidden crypto and payment constants; in this build stand-ins for the payment hosts. */
object CryptoConfig {
    /** The IV (hex) of the payment portal's request encryption and the downloaded bill's decryption: a stand-in (12 zero bytes). */
    val ivKey: String get() = "000000000000000000000000"
    /** The Braintree authorization (a tokenization key in Braintree's form): a stand-in. */
    val clientToken: String get() = "sandbox_standin_paymenthost"
    /** The PayPal profile id sent with a PayPal request: a stand-in. */
    val payPalProfileId: String get() = "standin-paypal-profile"
    /** The Venmo profile id sent with a Venmo request: a stand-in. */
    val venmoProfileId: String get() = "standin-venmo-profile"
}
