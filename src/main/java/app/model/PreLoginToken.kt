package app.model

/**
 * The pre-login token from /API/UserLogin/GetId: the client key and token id sent as Basic
 * credentials before sign-in, and the key the app encrypts pre-login request bodies with.
 */
data class PreLoginToken(
    val tokenKey: String,
    val tokenId: String,
    val encryptionKey: String
)
