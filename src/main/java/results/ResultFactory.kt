package results

import app.model.NotificationType
import common.newParams
import network.request.BaseApiClient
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

    @JvmStatic
    fun failure(e: Throwable?, message: String, code: String): ErrorResponse = fromException(e, message, code)

    @JvmStatic
    fun error(e: Throwable?, message: String, code: String): ErrorResponse = fromException(e, message, code)

    @JvmStatic
    fun errorOf(e: Throwable?, message: String, code: String): ErrorResponse = fromException(e, message, code)

    /** A fresh, empty parameter map for one request of [client] (as `client.newParams()`). */
    @JvmStatic
    fun newParams(client: BaseApiClient): HashMap<String, Any?> = client.newParams()
    /** The parts' texts joined with nothing between them (null parts give ""). */
    @JvmStatic
    fun join(vararg parts: Any?): String = parts.joinToString("") { it?.toString() ?: "" }

    /** Shows the message dialog whose arguments [args] were built by MessageDialogBuilder. */
    @JvmStatic
    fun showMessageDialog(fragmentManager: androidx.fragment.app.FragmentManager, args: android.os.Bundle) =
        common.DialogLauncher.showDialog(fragmentManager, args)
}
