package results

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

    /** The parts joined, null parts as "" (e.g. the user and token of a Basic credential). */
    @JvmStatic
    fun join(vararg parts: String?): String = parts.joinToString("") { it ?: "" }
}
