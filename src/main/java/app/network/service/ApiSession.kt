package app.network.service

import android.content.Context
import app.callbacks.UserSession
import app.network.api.ApiRequestCallback
import app.network.callback.Callback
import app.network.parser.BaseApiHandler
import app.prefs.PreferenceHelper
import com.pelnelio.scm.application.GlobalAccess
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import java.io.File

/**
 * The app's network session (GlobalAccess.session): the one [RequestUtils] with its Retrofit client, the signed-in user's token, and
 * the requests sent outside an API client ([request]) or for one ([dispatch]).
 */
class ApiSession(val context: Context) {

    /** The payment client settings the Retrofit client is built with. */
    val config = PaymentClientConfig()

    /** Builds the Retrofit client on first use (through [ServiceBuilder]). */
    val requestUtils: RequestUtils = RequestUtils(context, config)

    /** The signed-in user's auth token; null before sign-in. */
    val token: String?
        get() = if (UserSession.isLoggedIn()) UserSession.getAuthToken().ifEmpty { null } else null

    private val service: RequestService by lazy { requestUtils.getScmRetrofit().create(RequestService::class.java) }

    /**
     * A POST for an API client: multipart when [files] has any, else a JSON body ([contentType] 1)
     * or a form. The answer goes through [parser] to [cb] under [tag]; the call is kept in
     * [RequestRegistry] by tag.
     */
    fun dispatch(
        url: String,
        body: Map<String, Any?>,
        files: HashMap<String, File>,
        queryParams: Map<String, Any?>,
        cb: Callback?,
        tag: String?,
        parser: BaseApiHandler,
        contentType: Int,
        headers: HashMap<String, Any?>,
        pinning: Boolean
    ) {
        val query = RequestUtils.toStringMap(queryParams)
        val headerMap = RequestUtils.toStringMap(headers)
        val call = if (files.isNotEmpty()) {
            service.postMultipart(url, RequestUtils.buildFileParts(files) + RequestUtils.stringifyValues(body).map { MultipartBody.Part.createFormData(it.key, it.value) }, query, headerMap)
        } else if (contentType == 1) {
            service.postJson(
                url,
                RequestUtils.createTextBody(RequestUtils.toJsonString(body)),
                query,
                RequestUtils.withContentType(1, headerMap)
            )
        } else {
            service.postForm(url, RequestUtils.stringifyValues(body), query, RequestUtils.withContentType(2, headerMap))
        }
        enqueue(call, ApiRequestCallback(parser, cb, tag, token, pinning), tag)
    }

    /**
     * The session's own request (no API client): [type] 1 is a GET with [params] as the query,
     * 4 a DELETE with them as the query, anything else a POST of [params] as JSON. [headers] are
     * sent as given.
     */
    fun request(
        url: String,
        params: Map<String, *>?,
        callback: Callback?,
        tag: String?,
        parser: BaseApiHandler,
        type: Int,
        headers: Map<String, *>?
    ) {
        val values = params?.mapValues { it.value as Any? } ?: mapOf()
        val headerMap = RequestUtils.toStringMap(headers?.mapValues { it.value as Any? })
        val call = when (type) {
            1 -> service.getJson(url, RequestUtils.toStringMap(values), headerMap)
            4 -> service.deleteJson(url, RequestUtils.toStringMap(values), headerMap)
            else -> service.postJson(url, RequestUtils.createTextBody(RequestUtils.toJsonString(values)), HashMap(), headerMap)
        }
        enqueue(call, ApiRequestCallback(parser, callback, tag, token, isPinningEnabled()), tag)
    }

    private fun enqueue(call: Call<ResponseBody>, callback: ApiRequestCallback, tag: String?) {
        if (tag != null) RequestRegistry.calls[tag] = call
        call.enqueue(callback)
    }

    companion object {
        /** Certificate pinning: off in debug builds, else the stored ISPINNING_ENABLED flag. */
        @JvmStatic
        fun isPinningEnabled(): Boolean =
            if (GlobalAccess.instance?.isDebugMode() == true) false
            else PreferenceHelper.getPreference("ISPINNING_ENABLED", false) as? Boolean ?: false
    }
}
