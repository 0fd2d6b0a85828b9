package results

import common.newParams
import network.request.BaseApiClient
import response.ErrorResponse

/** Builds the error response a parser returns when reading a body throws. */
object ResultFactory {

    /** An [ErrorResponse] with [message] (or the exception's own message when blank) and [code]. */
    @JvmStatic
    fun fromException(e: Throwable?, message: String, code: String): ErrorResponse =
        ErrorResponse(message.ifBlank { e?.message ?: "" }, code)

    @JvmStatic
    fun failure(e: Throwable?, message: String, code: String): ErrorResponse = fromException(e, message, code)

    @JvmStatic
    fun error(e: Throwable?, message: String, code: String): ErrorResponse = fromException(e, message, code)

    @JvmStatic
    fun errorOf(e: Throwable?, message: String, code: String): ErrorResponse = fromException(e, message, code)

    /** A fresh, empty parameter map for one request of [client] (as `client.newParams()`). */
    @JvmStatic
    fun newParams(client: BaseApiClient): HashMap<String, Any?> = client.newParams()
}
