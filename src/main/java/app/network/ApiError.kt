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

    /** Form with the error body's data second and the message fourth: (tag, responseData, errorCode, message, title). */
    constructor(tagName: String?, responseData: Any?, errorCode: String?, message: String?, title: String?) :
        this(tagName, message ?: responseData?.toString(), errorCode, null, title)

    val requestTag: String? = tagName

    /** The error code as sent (a code given by name wins over the positional status code). */
    val errorCodeText: String? = code ?: errorCode

    /** [errorCodeText] as a number (0 when it is not one): 102 no connection, 103 timeout, or the HTTP status. */
    val errorCode: Int = errorCodeText?.toIntOrNull() ?: 0

    val isInternetError: Boolean get() = errorCode == 102
    val isTimeoutError: Boolean get() = errorCode == 103
    /** An HTTP 5xx status. */
    val isServerError: Boolean get() = errorCode in 500..599
}
