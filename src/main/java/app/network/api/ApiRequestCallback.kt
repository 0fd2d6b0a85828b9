package app.network.api

import app.network.callback.Callback
import app.network.parser.BaseApiHandler
import app.network.service.RequestRegistry
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import response.ErrorResponse
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Retrofit callback of one request: the body (or error body) and HTTP code go through [parser] and
 * the result reaches [callback] under the request's [tag]. [token] is the session token the request
 * was sent with; [isPinningEnabled] whether certificate pinning was asked for it.
 */
class ApiRequestCallback(
    val parser: BaseApiHandler,
    val callback: Callback?,
    val tag: String?,
    val token: String?,
    val isPinningEnabled: Boolean
) : retrofit2.Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        forget(call)
        val body = if (response.isSuccessful) response.body()?.string() else response.errorBody()?.string()
        callback?.onResponse(tag, parser.handle(body, response.code(), tag))
    }

    /** No HTTP answer: an error with the failure's text and code [NO_CONNECTION], [TIMEOUT] or 0. */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        forget(call)
        if (call.isCanceled) return
        val code = when (t) {
            is SocketTimeoutException -> TIMEOUT
            is UnknownHostException, is ConnectException -> NO_CONNECTION
            else -> 0
        }
        callback?.onResponse(tag, ErrorResponse(t.message ?: BaseApiHandler.DEFAULT_ERROR, code))
    }

    companion object {
        /** Error code of a request that found no network or server. */
        const val NO_CONNECTION = 102

        /** Error code of a request that timed out. */
        const val TIMEOUT = 103
    }

    private fun forget(call: Call<ResponseBody>) {
        val key = tag ?: return
        if (RequestRegistry.calls[key] === call) RequestRegistry.calls.remove(key)
    }
}
