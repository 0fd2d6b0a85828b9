package app.network.api

import app.network.callback.Callback
import app.network.parser.BaseApiHandler
import app.network.service.RequestRegistry
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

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

    /** No HTTP answer (no network, timeout, TLS failure): an error with code 0 and the failure's text. */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        forget(call)
        if (call.isCanceled) return
        callback?.onResponse(tag, parser.errorResponse(0, t.message ?: BaseApiHandler.DEFAULT_ERROR))
    }

    private fun forget(call: Call<ResponseBody>) {
        val key = tag ?: return
        if (RequestRegistry.calls[key] === call) RequestRegistry.calls.remove(key)
    }
}
