package app.network.parser

import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings
import org.json.JSONObject
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import results.ResultFactory

/**
 * Base of the response parsers: [handle] turns a body, its HTTP code and the request tag into an
 * [ApiResponse]. Each subclass picks a parser function by tag in one overridden method (its name
 * differs per subclass: parseResponse, buildResponse, route, ...) and reads the body with the
 * helpers here.
 */
abstract class BaseApiHandler {

    /** Parses one response: runs the tag dispatch method the subclass overrides. */
    fun handle(body: String?, code: Int, tag: String?): ApiResponse {
        val text = body ?: ""
        val key = tag ?: ""
        val steps = listOf<() -> ApiResponse?>(
            { parseResponse(body, code, tag) },
            { buildResponse(body, code, tag) },
            { createRequest(text, code, key) },
            { route(text, code, key) },
            { resolveTag(text, code, key) },
            { request(text, code, key) },
            { dispatch(text, code, key) },
            { buildRequest(text, code, key) },
            { handleResponse(text, code, key) },
            { parse(text, code, key) },
            { parseError(text, code, key) }
        )
        for (step in steps) {
            val result = step()
            if (result !== NOT_HANDLED) return result ?: errorFromBody(code, body)
        }
        return errorFromBody(code, body)
    }

    // Tag dispatch methods: a subclass overrides one of them.

    open fun parseResponse(body: String?, code: Int, tag: String?): ApiResponse = NOT_HANDLED
    open fun buildResponse(body: String?, code: Int, tag: String?): ApiResponse = NOT_HANDLED
    open fun createRequest(body: String, code: Int, tag: String): ApiResponse = NOT_HANDLED
    open fun route(body: String, code: Int, tag: String): ApiResponse = NOT_HANDLED
    open fun resolveTag(body: String, code: Int, tag: String): ApiResponse = NOT_HANDLED
    open fun request(body: String, code: Int, tag: String): ApiResponse? = NOT_HANDLED
    open fun dispatch(body: String, code: Int, tag: String): ApiResponse = NOT_HANDLED
    open fun buildRequest(body: String, code: Int, tag: String): ApiResponse = NOT_HANDLED
    open fun handleResponse(body: String, code: Int, tag: String): ApiResponse? = NOT_HANDLED
    open fun parse(body: String, code: Int, tag: String): ApiResponse = NOT_HANDLED
    open fun parseError(body: String, code: Int, tag: String): ApiResponse = NOT_HANDLED

    /** Reads an error body (any HTTP code) with [parser]. */
    fun parseErrorBody(body: String?, code: Int, parser: (String) -> Any?): ApiResponse = try {
        wrap(parser(body ?: ""))
    } catch (e: Exception) {
        ResultFactory.fromException(e, DEFAULT_ERROR, "")
    }

    /** The message for a failed call with HTTP status [statusCode] whose body could not be read. */
    fun getErrorMessage(statusCode: Int): String = when (statusCode) {
        0 -> ResourceStrings.getString(R.string.InternetConnectivity)
        in 500..599 -> ResourceStrings.getString(R.string.ML_Msg_ServerError)
        else -> DEFAULT_ERROR
    }

    companion object {
        const val DEFAULT_ERROR = "Some Error Occurred"

        /** Returned by the dispatch methods a subclass does not override. */
        private val NOT_HANDLED: ApiResponse = ErrorResponse(DEFAULT_ERROR, "")

        /** A 2xx body read by [parser] (an [ApiResponse] as is, any other value as its data); else the error. */
        @JvmStatic
        fun read(body: String?, code: Int, parser: (String) -> Any?): ApiResponse {
            if (code !in 200..299 || body == null) return errorFromBody(code, body)
            return try {
                wrap(parser(body))
            } catch (e: Exception) {
                ResultFactory.fromException(e, DEFAULT_ERROR, "")
            }
        }

        private fun wrap(value: Any?): ApiResponse = value as? ApiResponse ?: SuccessResponse(value)

        /**
         * The error for a failed call: the body's "Message" (or "message", or "Error.Message") when it
         * is JSON; for code 0 (no HTTP answer) the body is the failure's own text.
         */
        @JvmStatic
        fun errorFromBody(code: Int, body: String?): ErrorResponse {
            val message = try {
                val json = JSONObject(body ?: "")
                json.optString("Message").ifBlank { json.optString("message") }
                    .ifBlank { json.optJSONObject("Error")?.optString("Message") ?: "" }
            } catch (e: Exception) {
                if (code == 0) body ?: "" else ""
            }
            return ErrorResponse(message.ifBlank { DEFAULT_ERROR }, code.toString())
        }

        /** Reads a body of the form {"Status": 1, "Message": ...}: Status 1 is success with the message. */
        @JvmStatic
        fun parseSuccessFailed(body: String?): ApiResponse = try {
            val json = JSONObject(body ?: "")
            val message = json.optString("Message")
            if (json.optInt("Status") == 1) SuccessResponse(message) else ErrorResponse(message, "")
        } catch (e: Exception) {
            ResultFactory.fromException(e, DEFAULT_ERROR, "")
        }

        /** Reads an error body with a parser that also gets the HTTP code. */
        @JvmStatic
        fun parseErrorJson(body: String?, code: Int, parser: (String, Int) -> ApiResponse): ApiResponse = try {
            parser(body ?: "", code)
        } catch (e: Exception) {
            ResultFactory.fromException(e, DEFAULT_ERROR, "")
        }
    }
}
