package app.api.tags

import com.pelnelio.scm.module.my_profile.model.UserData
import org.json.JSONObject
import org.json.JSONTokener
import app.model.UserDetail
import profile.ProfileData
import security.SecurityQuestion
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
            0 -> SuccessResponse(RealTimeReadData.parse(root))
            1 -> SuccessResponse(profile(root.optJSONObject("Data") ?: root))
            6 -> SuccessResponse(AppRatingData(rating(root)))
            7 -> SuccessResponse(mailCount(value, root))
            8 -> SuccessResponse(UserData((root.opt("Data") ?: root).toString()))
            else -> SuccessResponse(message(root))
        }
    } catch (e: Exception) {
        ResultFactory.fromException(e, "Some Error Occurred", "")
    }

    /** The profile: the user's details ("UserDetail", the SetMyAccountProfile fields) and the "SecurityQuestions" (QuestionId, Question). */
    private fun profile(data: JSONObject): ProfileData {
        val d = data.optJSONObject("UserDetail") ?: JSONObject()
        val questions = ArrayList<SecurityQuestion>()
        val rows = data.optJSONArray("SecurityQuestions")
        if (rows != null) for (i in 0 until rows.length()) rows.optJSONObject(i)?.let { questions.add(SecurityQuestion(it.optInt("QuestionId"), it.optString("Question"))) }
        fun question(id: Int) = questions.firstOrNull { it.id == id }?.text.orEmpty()
        val detail = UserDetail(
            userId = d.optString("UserID"), fullName = d.optString("FullName"), customerNo = d.optString("CustomerNo"),
            accountNumber = d.optString("AccountNumber"), serviceAccountNumber = d.optString("AccountNumber"),
            utilityAccountNumber = d.optString("UtilityAccountNumber"),
            primaryPhone = d.optString("MobilePhone"), secondaryPhone = d.optString("HomePhone"),
            phoneType = d.optInt("MobilePhoneType", 1), mobilePhone = d.optString("MobilePhone"),
            mobilePhoneType = d.optString("MobilePhoneType"), homePhone = d.optString("HomePhone"), homePhoneType = d.optString("HomePhoneType"),
            // The phone dialog sends the other phone's type with the edited one: home's when the mobile is edited, and back.
            primaryPhoneId = d.optInt("HomePhoneType", 1), secondaryPhoneId = d.optInt("MobilePhoneType", 1),
            email = d.optString("EmailId"), emailId = d.optString("EmailId"), primaryEmail = d.optString("EmailId"),
            secondaryEmail = d.optString("AlternateEmailID"), alternateEmailId = d.optString("AlternateEmailID"),
            phoneKey = d.optString("AlternateEmailID"),
            questionId = d.optInt("SecurityQuestionId"), answer = d.optString("HintsAns"),
            secondaryQuestionId = d.optInt("SecurityQuestionId2"), secondaryAnswer = d.optString("HintsAns2")
        )
        detail.questionText = question(detail.questionId)
        detail.secondaryQuestionText = question(detail.secondaryQuestionId)
        return ProfileData(detail, questions)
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
