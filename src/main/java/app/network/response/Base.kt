package app.network.response

/**
 * Stand-in for the app's hidden response decoding (not written): each step throws, so the parsers
 * keep the body as it came (the replacement backend answers in plain JSON).
 */
object Base {
    @JvmStatic
    fun site1(value: String?): String = throw UnsupportedOperationException("response decoding not available")

    @JvmStatic
    fun AES256Decrypt(value: String?): String = throw UnsupportedOperationException("response decoding not available")

    @JvmStatic
    fun base64Decode(value: String?): String = throw UnsupportedOperationException("response decoding not available")
}
