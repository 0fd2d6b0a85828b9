/*
 * Turns raw registration responses into ApiResponse values. request sends each known tag to read
 * with its own ResponseParserFunction, and any other tag falls to errorFromBody. parseResponse
 * handles the plain reply shape made of a Status field and a Message field.
 */
package registration

import results.ResultFactory
import app.network.parser.BaseApiHandler
import org.json.JSONObject
import app.parser2.ResponseParserFunction
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import app.callbacks.StringUtils

class RegistrationService : BaseApiHandler() {

    /**
     * Each known tag gets its own parser; any other tag goes to errorFromBody.
     */
    public override fun request(body: String, serviceId: Int, tag: String): ApiResponse {
        return when (tag) {
            "VALIDATE_USER_ACCOUNT" -> read(
                body,
                serviceId,
                ResponseParserFunction(this, 22),
            )

            "CREATE_OTP_FOR_AUTHENTICATION" -> read(
                body,
                serviceId,
                ResponseParserFunction(this, 23),
            )

            "RESEND_OTP_FOR_AUTHENTICATION" -> read(
                body,
                serviceId,
                ResponseParserFunction(this, 24),
            )

            "VERIFY_OTP_FOR_AUTHENTICATION" -> read(
                body,
                serviceId,
                ResponseParserFunction(this, 25),
            )

            "SET_CUSTOMER_REGISTRATION" -> read(
                body,
                serviceId,
                ResponseParserFunction(this, 26),
            )

            "GET_REGISTRATION_FORM" -> read(
                body,
                serviceId,
                ResponseParserFunction(this, 27),
            )

            "VALIDATE_REGISTRATION_ATTACHMENT" -> read(
                body,
                serviceId,
                ResponseParserFunction(this, 28),
            )

            else -> errorFromBody(serviceId, body)
        }
    }

    fun parseResponse(rawResponse: String): ApiResponse {
        return try {
            val jsonObject = JSONObject(rawResponse)
            // Status 1 is the only success. For example, Status "1" with Message "Done" gives a
            // SuccessResponse carrying "Done", while Status "3" gives ErrorResponse with that
            // message and code 3. optString turns a numeric Status into text, so numbers and
            // strings both go through toIntOrDefault with 0 as the fallback.
            if (StringUtils.toIntOrDefault(0, jsonObject.optString("Status")) == 1) {
                return SuccessResponse(`data` = jsonObject.optString("Message"))
            }

            ErrorResponse(jsonObject.optString("Message"), StringUtils.toIntOrDefault(0, jsonObject.optString("Status")))
        } catch (e: Exception) {
            // Malformed JSON makes the JSONObject constructor throw. That exception is caught here
            // and becomes a failure result carrying the generic message.
            ResultFactory.fromException(e, "Some Error Occurred", "")
        }
    }
}
