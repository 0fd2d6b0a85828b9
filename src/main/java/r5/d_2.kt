package r5

/**
 * Google Pay's wallet client class (PaymentsClient) under its obfuscated name: loading it fails with
 * NoClassDefFoundError when the Wallet library is not in the app.
 */
class d_2 private constructor() {
    companion object {
        init {
            try {
                Class.forName("com.google.android.gms.wallet.PaymentsClient")
            } catch (e: ClassNotFoundException) {
                throw NoClassDefFoundError(e.message)
            }
        }
    }
}
