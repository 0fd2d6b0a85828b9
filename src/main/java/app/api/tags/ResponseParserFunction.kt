package app.api.tags

import com.pelnelio.scm.module.my_profile.model.UserData
import org.json.JSONObject
import org.json.JSONTokener
import profile.ProfileData
import rating.AppRatingData
import realtime.RealTimeReadData
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import results.ResultFactory

/**
 * Parser of a profile request's reply, chosen by [kind]: 0 real-time read, 1 user detail, 2-5 the
 * server's message (security question, name, username check; password; username, e-mail, phone;
 * new account), 6 rating, 7 mail count, 8 personal info. [owner] is the handler that made it.
 */
class ResponseParserFunction(val owner: Any?, private val kind: Int) : (String) -> ApiResponse {

    override fun invoke(response: String): ApiResponse = try {
        val value = JSONTokener(response).nextValue()
        val root = value as? JSONObject ?: JSONObject()
        // A reply whose Status is present and not 1 is an error carrying its Message, with the Status as its code
        // (110 after too many wrong current passwords, answered by LogoutCallback).
        if (root.has("Status") && root.optInt("Status", 0) != 1) {
            ErrorResponse(message(root), root.optString("Status"))
        } else when (kind) {
            0 -> SuccessResponse(RealTimeReadData().apply { message = message(root) })
            1 -> SuccessResponse(ProfileData())
            6 -> SuccessResponse(AppRatingData(rating(root)))
            7 -> SuccessResponse(mailCount(value, root))
            8 -> SuccessResponse(UserData())
            else -> SuccessResponse(message(root))
        }
    } catch (e: Exception) {
        ResultFactory.fromException(e, "Some Error Occurred", "")
    }

    private fun message(root: JSONObject): String = root.optString("Message").ifEmpty { root.optString("message") }

    /** The rating under "Rating", directly or in the reply's Data object; 0 when absent. */
    private fun rating(root: JSONObject): Float {
        val data = root.optJSONObject("Data") ?: root
        return (data.optString("Rating").ifEmpty { data.optString("rating") }).toFloatOrNull() ?: 0f
    }

    /** The unread count: a bare number, the reply's Data, or its "Count"; 0 when absent. */
    private fun mailCount(value: Any?, root: JSONObject): Int = when {
        value is Number -> value.toInt()
        root.has("Data") -> root.optString("Data").toIntOrNull() ?: 0
        else -> root.optInt("Count", 0)
    }
}
