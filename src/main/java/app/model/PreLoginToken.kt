package app.model

/** The pre-login token answer: the token and the key requests are encrypted with. */
data class PreLoginToken(
    var token: String = "",
    var encryptionKey: String = ""
)
