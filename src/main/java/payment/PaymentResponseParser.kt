/*
 * Turns failed payment API responses into ApiResponse objects, choosing a parsing route by the
 * request tag. Profile and card tags go to parseErrorBody with the shared payment error parser.
 * Payment-plan, bill and routing-number tags go to parseErrorJson with a lambda that labels the
 * error by operation. The auth-token tag is parsed as a token even on this path, and any other tag
 * falls back to reading Error.Message from the JSON body.
 */
package payment

import app.parser2.ResponseParserFunction
import app.billing.model.PaymentToken
import app.callbacks.hasValue
import app.callbacks.toSafeString
import app.payment.ApiResponseParser
import com.braintreepayments.api.k_2
import org.json.JSONObject
import app.network.parser.BaseApiHandler
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse

class PaymentResponseParser : BaseApiHandler() {

    override fun parseError(body: String, httpCode: Int, apiTag: String): ApiResponse {
        k_2.n("PaymentParser", "parseApiResponseError : $apiTag")
        // The three case groups that call parseErrorBody pass identical arguments, so moving a tag
        // between them changes nothing unless its handler changes too.
        return when (apiTag) {
            "GET_AUTHTOKEN_TAG"     -> parseAuthToken(body)
            "ADD_PAYMENT_METHOD_BANK",
            "UPDATE_CREDIT_CARD_TAG",
            "DELETE_CREDIT_CARD_TAG",
            "UPDATE_DEFAULT_CARD_TAG" -> parseErrorBody(body, httpCode, ApiResponseParser.parsePaymentErrorResponse)
            "GET_PAYMENT_METHOD_TAG",
            "GET_DEFAULT_PROFILE",
            "ADD_WALLET_PROFILE"    -> parseErrorBody(body, httpCode, ApiResponseParser.parsePaymentErrorResponse)
            "GET_PAYMENT_PROFILE_BY_TOKEN",
            "UPDATE_PAYMENT_METHOD_TAG" -> parseErrorBody(body, httpCode, ApiResponseParser.parsePaymentErrorResponse)
            "SAVE_PAYMENT_PLAN",
            "GET_CUSTOMER_PAYMENT_PLAN",
            "UPDATE_PAYMENT_METHOD_FOR_PAYMENT_PLAN",
            "GENERATE_BILL_SCHEDULE" -> BaseApiHandler.parseErrorJson(body,httpCode, ResponseParserFunction<PaymentPlanDetails> { body, code ->
                try {
                    // The lambda's body and code shadow parseError's parameters and hold whatever
                    // parseErrorJson passes in. The first ErrorResponse pairs a fixed operation
                    // label with the body. The two-argument body/code form in the catch is reached
                    // only if that constructor throws; the cases below repeat this pattern.
                    ErrorResponse(
                        "sampleApp - saveCustomerPaymentPlan",
                        body
                    )
                } catch (exception: Exception){
                    ErrorResponse(
                        body, code
                    )
                }})
            "CANCEL_PAYMENT_PLAN" -> BaseApiHandler.parseErrorJson(body,httpCode, ResponseParserFunction<PaymentPlanDetails> { body, code ->
                try {
                    ErrorResponse(
                        "sampleApp - cancelPaymentPlan",
                        body
                    )
                } catch (exception: Exception){
                    ErrorResponse(
                        body, code
                    )
                }})
            "GET_PAYMENT_METHOD_FOR_PAYMENT_PLAN" -> BaseApiHandler.parseErrorJson(body,httpCode, ResponseParserFunction<BillShockPaymentMethod> { body, code ->
                try {
                    ErrorResponse(
                        "sampleApp - getPaymentMethod",
                        body
                    )
                } catch (exception: Exception){
                    ErrorResponse(
                        body, code
                    )
                }})
            "GET_UNPAID_BILLS" -> BaseApiHandler.parseErrorJson(body,httpCode, ResponseParserFunction<BillShockPayment> { body, code ->
                try {
                    ErrorResponse(
                        "sampleApp - getUnpaidBills",
                        body
                    )
                } catch (exception: Exception){
                    ErrorResponse(
                        body, code
                    )
                }})
            "GET_ROUTING_NUMBER" -> BaseApiHandler.parseErrorJson(body,httpCode, ResponseParserFunction<BankDetails> { body, code ->
                try {
                    ErrorResponse(
                        "SamplePaymentServices - getRoutingNumberDetails",
                        body
                    )
                } catch (exception: Exception){
                    ErrorResponse(
                        body, code
                    )
                }})
            else -> {
                k_2.n("PaymentParser", "CHeck for payment error")
                try {
                    // optJSONObject gives null when "Error" is missing or not an object, so
                    // errorObject?.optString hands null to toSafeString. Example:
                    // {"Error":{"Message":"Card declined"}} returns ErrorResponse("Card
                    // declined").
                    val errorObject = JSONObject(body).optJSONObject("Error")
                    val errorMsg = errorObject?.optString("Message").toSafeString()
                    if (errorMsg.hasValue()) {
                        return ErrorResponse(
                            errorMsg
                        )
                    }
                    // Reached when Error.Message is absent or fails hasValue, for example with the
                    // body {"Status":"Failed"}.
                    return BaseApiHandler.errorFromBody(httpCode, body)
                } catch (e: Exception) {
                    // A body that is not JSON, such as an HTML gateway page, makes JSONObject
                    // throw and ends here with the same result as the no-message case.
                    return BaseApiHandler.errorFromBody(httpCode, body)
                }
            }
        }
    }

    /**
     * Used for GET_AUTHTOKEN_TAG even on the error path. A non-JSON body gives an error
     * response.
     */
    private fun parseAuthToken(body: String): ApiResponse {
        val json = try { JSONObject(body) } catch (e: Exception) { return ErrorResponse("Token not received", "") }
        return if (json.has("access_token")) {
            val token = PaymentToken()
            token.accessToken = ""
            // accessToken and expiresIn are assigned again below, so only the JSON values remain.
            // accessToken ends as the access_token string, and expiresIn ends as expires_in rather
            // than the current time.
            token.expiresIn = System.currentTimeMillis()
            token.accessToken = json.optString("access_token")
            token.tokenType = json.optString("token_type")
            // optLong gives 3600 when expires_in is missing or not a number, and optString makes
            // token_type "" when it is missing.
            token.expiresIn = json.optLong("expires_in", 3600L)
            SuccessResponse(token)
        } else {
            ErrorResponse("Token not received", "")
        }
    }
}
