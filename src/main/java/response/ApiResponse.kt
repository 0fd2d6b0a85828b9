package response

/** Result of one API call as the parsers hand it to a [app.network.callback.Callback]: [SuccessResponse] or [ErrorResponse]. */
abstract class ApiResponse {
    /** The request code the parser tagged this result with, so the caller can tell which request it answers. */
    var requestCode: String? = null
}

/** A parsed successful response carrying its [data]. */
class SuccessResponse<out T>(val data: T) : ApiResponse()

/**
 * A failed response: the server's or a local [message] and a [code] (HTTP status, server error code
 * or extra data from the error body, as the parser put it).
 */
class ErrorResponse(val message: String, val code: String = "") : ApiResponse() {

    /** An error built from an HTTP status code. */
    constructor(message: String, code: Int) : this(message, code.toString())

    /** Title shown above the message, when the parser sets one. */
    var errorTitle: String? = null

    /** The server's parsed Status value, when the parser keeps it (e.g. the two-factor login answer). */
    var status: Int = 0
}
