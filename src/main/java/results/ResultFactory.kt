package results

import app.model.NotificationType
import response.ErrorResponse
import utils.MenuRegistry

/** Builds the error response a parser returns when reading a body throws; also adds module tabs to a list. */
object ResultFactory {

    /** Adds the module [moduleId] (e.g. a billing tab) to [list]. */
    @JvmStatic
    fun addModule(moduleId: String, list: ArrayList<NotificationType>) {
        list.add(NotificationType(moduleId, 0, MenuRegistry.getTitleRes(moduleId)))
    }

    /** An [ErrorResponse] with [message] (or the exception's own message when blank) and [code]. */
    @JvmStatic
    fun fromException(e: Throwable?, message: String, code: String): ErrorResponse =
        ErrorResponse(message.ifBlank { e?.message ?: "" }, code)

    /** The parts' texts joined with nothing between them (null parts give ""). */
    @JvmStatic
    fun join(vararg parts: Any?): String = parts.joinToString("") { it?.toString() ?: "" }
}
