package results

import app.model.NotificationType
import response.ErrorResponse

/** Builds the error response a parser returns when reading a body throws; also adds module tabs to a list. */
object ResultFactory {

    /** Adds the module [moduleId] (e.g. a billing tab) to [list]. */
    @JvmStatic
    fun addModule(moduleId: String, list: ArrayList<NotificationType>) {
        list.add(NotificationType(moduleId))
    }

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
}
