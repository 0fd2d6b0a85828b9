package com.pelnelio.scm.application.data.database.entities

/** The id answer of the pre-login token request, kept in the session. */
class PreLoginTokenId {
    /** The client key sent as Basic credentials before sign-in. */
    var tokenKey: String = ""
    /** The token id ("0" when the server sent none). */
    var tokenId: String = "0"
    /** The key pre-login request bodies are encrypted with. */
    var encryptionKey: String = ""

    /** The token id. */
    override fun toString(): String = tokenId
}
