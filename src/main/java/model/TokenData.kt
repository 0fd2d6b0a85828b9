package model

/** An OAuth token pair of a connected smart-home account. */
data class TokenData(
    var accessToken: String = "",
    var refreshToken: String = "",
    var expiresIn: Long = 0L
)
