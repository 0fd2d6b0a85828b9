/*
 * Turns the pre-login token answer into a PreLoginToken inside BaseApiHandler.read. That call
 * sends non-2xx codes or a missing body to the shared error path and catches JSON parse failures.
 */
package app.network.login

import app.model.PreLoginToken
import app.network.parser.BaseApiHandler
import org.json.JSONObject
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse

/**
 * Parser of the pre-login token answer: {"Status": 1, "Message": ..., "Data": {"Key": ...,
 * "TokenId": ..., "EncryptionKey": ...}} gives a [PreLoginToken].
 */
class PreLoginTokenParser : BaseApiHandler() {

    override fun parseResponse(body: String?, code: Int, tag: String?): ApiResponse =
        read(body, code) { text ->
            val json = JSONObject(text)
            val data = json.optJSONObject("Data")
            // A missing Status counts as 1, so the parse fails only when Data is absent or Status
            // is something other than 1.
            if (json.optInt("Status", 1) != 1 || data == null) {
                ErrorResponse(json.optString("Message").ifBlank { "Token not received" }, "")
            } else {
                // Keys missing from Data become empty strings.
                SuccessResponse(
                    PreLoginToken(
                        data.optString("Key"),
                        data.optString("TokenId"),
                        data.optString("EncryptionKey")
                    )
                )
            }
        }
}
