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

    /** A code given by name wins over the positional status code. */
    val errorCode: String? = code ?: errorCode

    val requestCode: String? get() = requestTag
    val tag: String? get() = requestTag
    val message: String? get() = errorMessage
    /** [errorCode] as a number (0 when it is not one): 102 no connection, 103 timeout, or the HTTP status. */
    val code: Int get() = errorCode?.toIntOrNull() ?: 0
}
