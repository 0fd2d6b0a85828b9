package app.network

/**
 * An API error as the view models post it to the screens: which request failed ([requestTag]),
 * the message to show ([errorMessage]) and the error code ([errorCode]).
 */
class ApiError(
    tagName: String? = null,
    val errorMessage: String? = null,
    errorCode: String? = null,
    code: String? = null,
    val title: String? = null
) {
    /** Form with the error body's data in place of a code: (requestCode, responseData, message). */
    constructor(requestCode: String?, responseData: Any?, message: String?) :
        this(requestCode, message, responseData?.toString())

    val requestTag: String? = tagName

    /** The error code as sent (a code given by name wins over the positional status code). */
    val errorCodeText: String? = code ?: errorCode

    /** [errorCodeText] as a number (0 when it is not one): 102 no connection, 103 timeout, or the HTTP status. */
    val errorCode: Int = errorCodeText?.toIntOrNull() ?: 0

    val requestCode: String? get() = requestTag
    val tag: String? get() = requestTag
    val message: String? get() = errorMessage
    val code: Int get() = errorCode
}
