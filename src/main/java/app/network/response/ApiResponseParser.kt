/*
 * Turns a raw HTTP response into an ApiResponse, choosing how to decode the body by a tag string.
 * Most tags hand the body to read together with a parser picked by an integer index. The master
 * URL, all URL and multilingual tags first run the payload through Base helpers and fall back to
 * the untouched payload if any of them throws. The mobile validation tag unpacks its nested JSON
 * envelope inline before it calls parser 5.
 */
package app.network.response

import response.ApiResponse
import response.SuccessResponse
import app.network.parser.BaseApiHandler
import app.parser2.ResponseParserFunction
import org.json.JSONObject

internal class ApiResponseParser : BaseApiHandler() {

    /**
     * The tag in keyLogValue picks how the body is decoded. Any tag not listed here, including
     * null, becomes errorFromBody's error carrying the raw HTTP code and body.
     */
    override fun parseResponse(responseBody: String?, responseCode: Int, keyLogValue: String?): ApiResponse {
        return when (keyLogValue) {
            "GET_MASTER_URL_TAG" ->
                read(responseBody, responseCode, { ParserReference(this@ApiResponseParser, 0)(run {
                    // The argument goes through Base.site1, then Base.AES256Decrypt, then
                    // Base.base64Decode, in that order; if any step throws, parser 0 receives the
                    // original argument unchanged.
                    try {
                        Base.base64Decode(Base.AES256Decrypt(Base.site1(it.toString())))
                    } catch (e: Exception) {
                        it
                    }
                }) })

            "GET_ALL_URL_TAG" ->
                read(responseBody, responseCode, { ParserReference(this@ApiResponseParser, 1)(run {
                    try {
                        // Only AES256Decrypt is applied here, with the same fallback to the
                        // original argument when it throws.
                        Base.AES256Decrypt(it.toString())
                    } catch (e: Exception) {
                        it
                    }
                }) })

            "GET_MULTILINGUAL_TAG" ->
                read(responseBody, responseCode, { ParserReference(this@ApiResponseParser, 2)(run {
                    try {
                        Base.base64Decode(Base.AES256Decrypt(Base.site1(it.toString())))
                    } catch (e: Exception) {
                        it
                    }
                }) })

            "GET_MAINTENANCE_TAG" ->
                read(responseBody, responseCode, ParserReference(this, 3))

            "GET_HIDE_SHOW_TAG" ->
                read(responseBody, responseCode, ParserReference(this, 4))

            "USERLOGIN_GETID" ->
                read(responseBody, responseCode, ParserReference(this, 6))

            "SUPPORTED_LANGUAGES" ->
                read(responseBody, responseCode, ResponseParserFunction(this, 18))

            "MOBILE_VALIDATION_TAG" -> {
                // A parser result that is not an ApiResponse throws ClassCastException; every
                // parser call below sits inside the try, so that ends in errorFromBody with the
                // HTTP code.
                val parser: (String) -> ApiResponse = { ParserReference(this, 5)(it) as ApiResponse }
                // Only 2xx responses are parsed. Any other code goes straight to errorFromBody
                // with that HTTP code.
                if (responseCode in 200..299) {
                    try {
                        val responseJSON = JSONObject(responseBody)
                        val resultJson = responseJSON.optJSONObject("result") ?: JSONObject()
                        val statusJson = responseJSON.optJSONObject("Status")
                        // The success flag is read from inside "result". For example,
                        // {"result":{"Status":1,"Data":"x"}} parses "x". A missing or non-object
                        // result becomes an empty JSONObject, so its Status reads as 0 and the
                        // error branch is taken.
                        if (resultJson.optInt("Status") == 1) {
                            if (resultJson.has("Data")) {
                                parser(resultJson.optString("Data"))
                            } else if (responseJSON.has("result")) {
                                if (responseJSON.optString("responsestatus").equals("1", ignoreCase = true)) {
                                    parser(JSONObject(responseBody).optString("result"))
                                } else {
                                    val message = responseJSON.optJSONObject("result")?.optString("Message")
                                    errorFromBody(0, message ?: "Some Error Occurred")
                                }
                            } else {
                                parser("{}")
                            }
                        } else {
                            // The error code comes from a top-level Status object's "code", not
                            // from the HTTP code, and is 0 when that object is absent.
                            errorFromBody(statusJson?.optInt("code") ?: 0, responseBody)
                        }
                    } catch (e: Exception) {
                        // A body that is not a JSON object lands here, as does any parser failure,
                        // and is reported with the original HTTP code.
                        errorFromBody(responseCode, responseBody)
                    }
                } else {
                    errorFromBody(responseCode, responseBody)
                }
            }

            else -> errorFromBody(responseCode, responseBody)
        }
    }
}
