/*
 * Turns raw HTTP results into ApiResponse values by switching on the request tag. Each known
 * account tag goes to read with a ResponseParserFunction, built from this handler and a per-tag
 * number. The IP lookup tag is decoded inline, and any other tag becomes an error built from the
 * status code and body.
 */
package app.account

import app.network.parser.BaseApiHandler
import app.parser2.ResponseParserFunction
import response.ApiResponse
import response.SuccessResponse
import com.pelnelio.scm.application.GlobalAccess
import org.json.JSONObject

class AccountRequestHandler : BaseApiHandler() {

    override fun parseResponse(data: String?, httpCode: Int, apiTag: String?): ApiResponse =
        when (apiTag) {
            "LOGIN_AUTH_TAG" ->
                read(data, httpCode, ResponseParserFunction(this, 15))

            "GET_MAINTAINANCE_TAG" ->
                read(data, httpCode, ResponseParserFunction(this, 17))

            "GET_ACCOUNT_ADDRESS_TAG" ->
                read(data, httpCode, ResponseParserFunction(this, 16))

            "USERLOGIN_GETID" ->
                read(data, httpCode, ResponseParserFunction(this, 19))

            "SUPPORTED_LANGUAGES" ->
                read(data, httpCode, ResponseParserFunction(this, 18))

            "IPIFY_TAG" -> {
                // The address is stored globally only when it was parsed successfully
                val ip = try {
                    // Only 2xx bodies are parsed, and a missing "ip" field yields an empty string,
                    // which is still stored globally.
                    if (httpCode in 200..299)
                        JSONObject(data).optString("ip").also { GlobalAccess.instance?.ipAddress = it }
                    else ""
                } catch (e: Exception) {
                    ""
                }
                // A SuccessResponse is returned even for non-2xx codes or unparsable bodies, and
                // then it carries an empty string.
                SuccessResponse(ip)
            }

            else -> BaseApiHandler.errorFromBody(httpCode, data)
        }
}
