package app.smartform.model

/** The answer to checking for a saved (draft) form: whether the request id must be verified, the masked email the code goes to, and the message count. */
data class CheckSavedFormResponseData(
    var isRequestIdAuthentication: Boolean = false,
    var maskedEmail: String = "",
    var messageCount: Int = 0
)
