/*
 * Routes every API call from a screen's client through one gate that decides whether pre-login
 * credentials must be fetched first, then builds the auth headers and sends the call as a GET, a
 * session dispatch, a POST or a DELETE. The public request methods and the static companion forms
 * fill in defaults and funnel into sendWithTokenCheck. That method either calls sendRequest at
 * once or hands the same arguments to PreLoginRetryCallback, which calls sendRequest when the
 * token response arrives. Credentials are read from UserSession and PreferenceHelper at send time,
 * so a value stored by the callback is seen by the replayed request. Tagged calls are kept in
 * RequestRegistry.calls under their tag.
 */
package network.request

import android.util.Base64
import app.callbacks.AppUtils2
import app.callbacks.UserSession
import app.network.api.ApiRequestCallback
import app.network.callback.Callback
import app.network.login.PreLoginTokenParser
import app.network.parser.BaseApiHandler
import app.network.service.RequestRegistry
import app.network.service.RequestService
import app.network.service.RequestUtils
import app.prefs.PreferenceHelper
import reporting.ErrorReporter
import com.braintreepayments.api.k_2
import com.google.crypto.tink.internal.t_2
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.data.SecureConstant
import okhttp3.MultipartBody
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Base for API clients. Every request goes through [sendWithTokenCheck]: when the user is not
 * logged in, a pre-login token is fetched first and [PreLoginRetryCallback] then sends the
 * original request. [sendRequest] adds the auth headers (Basic, or Bearer for the usage API when
 * logged in) and dispatches by request type 1 to 4.
 */
abstract class BaseApiClient(val listener: Callback) {
    /**
     * Called at most once per client, through the lazy parserProvider, on the first request that
     * reaches a dispatch branch; every later request reuses that parser.
     */
    abstract fun getApiParser(): BaseApiHandler

    /** One request's outcome for a screen: its apiTag ([action]), whether it succeeded, and the server's message. */
    class BaseApiResponse(val action: String?, private val success: Boolean, val responseMsg: String?) {
        fun isSuccess(): Boolean = success
    }


    /**
     * Being lazy, getApiParser runs only on first use, after any subclass constructor has
     * finished.
     */
    private val parserProvider by lazy { getApiParser() }

    private val callbackProvider: Callback by lazy { listener }

    /**
     * Sends request type 1, a GET with no body or files and encryption off; contentType 1 asks for
     * a JSON content type and any other value for form.
     */
    fun requestWithQuery(
        apiUrl: String,
        apimethod: String?,
        queryParams: Map<String, Any?> = mapOf(),
        isShowLoader: Boolean = true,
        contentType: Int = 1,
        headers: Map<String, Any?> = mapOf(),
        isIncludeHeaders: Boolean = true
    ) {
        sendWithTokenCheck(
            apiUrl,
            apimethod,
            encrypt = false,
            queryParams = queryParams,
            headers = headers,
            isShowLoader = isShowLoader,
            serviceMethod = 1,
            contentType = contentType,
            isIncludeHeaders = isIncludeHeaders
        )
    }

    /**
     * Request type 2, handed to the session's dispatch; this is the only entry point that forwards
     * headersForRegistration, which are used solely on the pre-login token call.
     */
    fun requestWithOptions(
        apiUrl: String,
        apimethod: String?,
        params: Map<String, Any?> = mapOf(),
        queryParams: Map<String, Any?> = mapOf(),
        files: Map<String, File?> = mapOf(),
        encrypt: Boolean = false,
        isShowLoader: Boolean = true,
        contentType: Int = 1,
        headers: Map<String, Any?> = mapOf(),
        isIncludeHeaders: Boolean = true,
        headersForRegistration: Map<String, Any?> = mapOf()
    ) {
        sendWithTokenCheck(
            apiUrl,
            apimethod,
            params = params,
            queryParams = queryParams,
            files = files,
            encrypt = encrypt,
            isShowLoader = isShowLoader,
            serviceMethod = 2,
            contentType = contentType,
            headers = headers,
            isIncludeHeaders = isIncludeHeaders,
            headersForRegistration = headersForRegistration
        )
    }

    /**
     * Request type 3, a POST sent as multipart when any non-null file is given, otherwise as JSON
     * or form by contentType.
     */
    fun requestWithFileParams(
        apiUrl: String,
        apimethod: String?,
        params: Map<String, Any?> = mapOf(),
        queryParams: Map<String, Any?> = mapOf(),
        files: Map<String, File?> = mapOf(),
        encrypt: Boolean = false,
        isShowLoader: Boolean = true,
        contentType: Int = 1,
        headers: Map<String, Any?> = mapOf(),
        isIncludeHeaders: Boolean = true
    ) {
        sendWithTokenCheck(
            apiUrl,
            apimethod,
            params = params,
            queryParams = queryParams,
            files = files,
            encrypt = encrypt,
            isShowLoader = isShowLoader,
            serviceMethod = 3,
            contentType = contentType,
            headers = headers,
            isIncludeHeaders = isIncludeHeaders
        )
    }

    /** Form body unless [isJsonRequest]. */
    fun requestWithOptions(
        baseUrl: String,
        tag: Any?,
        body: Map<String, Any?> = mapOf(),
        headers: Map<String, Any?> = mapOf(),
        isJsonRequest: Boolean = false
    ) = requestWithOptions(
        apiUrl = baseUrl,
        apimethod = tag as String?,
        params = body,
        contentType = if (isJsonRequest) 1 else 2,
        headers = headers
    )

    /**
     * requestType must be a String or null; any other type makes the cast throw ClassCastException
     * before anything is sent.
     */
    fun requestWithOptions(url: String, params: Map<String, Any?>, requestType: Any?) =
        requestWithOptions(apiUrl = url, apimethod = requestType as String?, params = params)

    /**
     * Same as the overload above with the tag and params swapped in position; every other option
     * takes its default.
     */
    fun requestWithOptions(url: String, event: Any?, params: Map<String, Any?>) =
        requestWithOptions(apiUrl = url, apimethod = event as String?, params = params)

    /**
     * Gate for all request types. In the pre-login branch the token call is asynchronous, so this
     * method returns before the original request is sent.
     */
    fun sendWithTokenCheck(
        apiUrl: String,
        apimethod: String?,
        params: Map<String, Any?> = mapOf(),
        queryParams: Map<String, Any?> = mapOf(),
        files: Map<String, File?> = mapOf(),
        encrypt: Boolean = false,
        isShowLoader: Boolean = true,
        serviceMethod: Int,
        contentType: Int = 1,
        headers: Map<String, Any?> = mapOf(),
        isIncludeHeaders: Boolean = true,
        headersForRegistration: Map<String, Any?> = mapOf()
    ) {
        // True only for the registration tag sent without headers.
        val isForceRefresh = apimethod == "SET_CUSTOMER_REGISTRATION" && !isIncludeHeaders
        // Because isForceRefresh needs isIncludeHeaders to be false, this works out to
        // isIncludeHeaders && apimethod != "USERLOGIN_GETID": a headered call tagged "X" from a
        // logged-out user needs a token, while the token call itself or any headerless call does
        // not.
        val needsToken = isIncludeHeaders && (apimethod != "USERLOGIN_GETID" || isForceRefresh)
        // Logged-in users go straight out with their own credentials; headerless calls need none.
        if (UserSession.isLoggedIn() || !needsToken) {
            sendRequest(
                apiUrl,
                apimethod,
                params,
                queryParams,
                files,
                encrypt,
                isShowLoader,
                serviceMethod,
                contentType,
                headers,
                isIncludeHeaders
            )
        } else {
            // These headers go only on the token call; the replayed request gets the caller's
            // headers instead.
            val preLoginHeaders = hashMapOf<String, Any?>()
            preLoginHeaders.putAll(headersForRegistration)
            // Registration tags mark the token call with SourceType 4, matching what sendRequest
            // later sets for them.
            if (apimethod == "VALIDATE_USER_ACCOUNT" || apimethod == "SET_CUSTOMER_REGISTRATION") {
                preLoginHeaders["SourceType"] = "4"
            }
            // Without a session the request is abandoned and the listener is not called.
            val session = GlobalAccess.getInstance()?.session ?: return
            // Fetch the pre-login token first; the callback then sends the original request
            t_2.r(
                session,
                "https://api.utility.example/API/UserLogin/GetId",
                mapOf<String, Any?>(),
                PreLoginRetryCallback(
                    this,
                    apiUrl,
                    apimethod,
                    params,
                    queryParams,
                    files,
                    encrypt,
                    isShowLoader,
                    serviceMethod,
                    contentType,
                    headers,
                    isIncludeHeaders
                ),
                "USERLOGIN_GETID",
                PreLoginTokenParser(),
                1,
                preLoginHeaders,
                524
            )
        }
    }


    /**
     * Builds the final header map and sends the request for serviceMethod 1 to 4;
     * PreLoginRetryCallback also calls it after the token call. Headers are resolved here at send
     * time from UserSession and the stored pre-login values.
     */
    fun sendRequest(
        apiUrl: String,
        apimethod: String?,
        params: Map<String, Any?>,
        queryParams: Map<String, Any?>,
        files: Map<String, File?>,
        encrypt: Boolean,
        isShowLoader: Boolean,
        serviceMethod: Int,
        contentType: Int,
        headers: Map<String, Any?>,
        isIncludeHeaders: Boolean
    ) {
        // Holds the "id:secret" pair that is Base64-encoded for Basic auth; only the usage-API
        // branch turns it into a space-separated Bearer value.
        var bearerToken: String
        k_2.n("Deguggging_API", "Request_API_TAG $apimethod")
        k_2.n("Deguggging_API", "Request_API_API $apiUrl")
        k_2.n("Deguggging_API", "Request_API_REQUEST_TYPE $serviceMethod")

        // Caller headers are copied first so that SourceType and Authorization set below override
        // any the caller passed.
        val requestHeaders = HashMap<String, Any?>()

        if (headers.isNotEmpty()) {
            requestHeaders.putAll(headers)
        }
        // These four two-factor tags take the else branch even for a logged-in user, so they carry
        // the pre-login client credentials rather than the user's.
        val isDummyToken =
            apimethod == "GetUserTwoFactorAuthentication" ||
                apimethod == "CreateUserTwoFactorAuthenticationToken" ||
                apimethod == "ResentUserTwoFactorAuthenticationToken" ||
                apimethod == "VerifyUserTwoFactorAuthenticationTokenAsync"


        if(UserSession.isLoggedIn() && !isDummyToken) {
            val username = UserSession.getUserId()
            val password = UserSession.getAuthToken()
            // For example, user id "u1" and token "tk" give "u1:tk", which Base64 encodes to
            // "dTE6dGs=" and is sent as "Basic dTE6dGs=".
            bearerToken = "${username}:${password}"

            // Read here so the usage-API branch can report it in the isTFAEnable header.
            val pt = UserSession.isTfaEnabled

            val authString = bearerToken
            val authEnc = Base64.encodeToString(authString.toByteArray(), Base64.NO_WRAP)

            // Set for every logged-in request, even when isIncludeHeaders is false.
            requestHeaders["SourceType"] = "1"
            if (isIncludeHeaders) {
                // Usage-API URLs get Bearer auth with the id and token joined by a space, e.g.
                // "Bearer u1 tk", plus the PT and isTFAEnable headers; all other URLs get Basic.
                if (apiUrl.contains("https://api.utility.example/UsageAPI/api/V1/")) {
                    bearerToken = "${username} ${password}"
                    val token = "Bearer $bearerToken"

                    requestHeaders["Authorization"] = token
                    requestHeaders["PT"] = "1"
                    requestHeaders["isTFAEnable"] = pt.toString()
                } else {
                    requestHeaders["Authorization"] = "Basic ${authEnc}"
                }
            }

        } else {
            // Unauthenticated: client credentials (pre-login)
            if (isIncludeHeaders) {
                // Read at send time, so a replayed request sees whatever pre-login values are
                // stored when it runs.
                val clientId = PreferenceHelper.getPreference("com.pelnelio.scm.PRELOGIN_TOKEN_KEY", "") as String
                val clientToken =
                    PreferenceHelper.getPreference("com.pelnelio.scm.PRELOGIN_TOKENID", "") as String
                bearerToken = "$clientId:$clientToken"
                val authString = bearerToken
                val authEnc = Base64.encodeToString(authString.toByteArray(), Base64.NO_WRAP)

                // Registration tags get SourceType 4 and other pre-login calls 0; with
                // isIncludeHeaders false, no SourceType or Authorization is added at all.
                if (apimethod == "VALIDATE_USER_ACCOUNT" || apimethod == "SET_CUSTOMER_REGISTRATION") {
                    requestHeaders["SourceType"] = "4"
                } else {
                    requestHeaders["SourceType"] = "0"
                }
                requestHeaders["Authorization"] = "Basic ${authEnc}"
            }
        }


        // Debug logs
        if (queryParams.size > 0) {
            k_2.n("Deguggging_API", "Request_API_query_params $queryParams")
        }
        // Header output sits in a try so that a throwing toString of a header value cannot stop
        // the request.
        try {
            if (!headers.isEmpty()) {
                k_2.n("Headers", headers.toString())
            }
        } catch (e: Exception) {
        }

        // Null files are dropped, so a map holding only nulls counts as empty and types 3 and 4
        // fall back to JSON or form bodies.
        val fileuploads = HashMap<String, File>()
        for ((key, value) in files) {
            if (value != null) {
                fileuploads[key] = value
            }
        }

        // Dispatch per request type
        when (serviceMethod) {
            // GET: only query params and headers are sent; params and files are ignored.
            1 -> {
                val api = GlobalAccess.getInstance()?.session ?: return
                // With isShowLoader false the listener is not passed on, and ApiRequestCallback
                // gets null instead of the screen callback.
                val cb = if (isShowLoader) callbackProvider else null
                val parser = parserProvider
                val requestUtils = api.requestUtils
                // The last argument is the pinning flag: false in debug mode, otherwise the
                // ISPINNING_ENABLED preference, which is false when unset.
                val responseCallback = ApiRequestCallback(
                    parser,
                    cb,
                    apimethod,
                    api.token,
                    if (GlobalAccess.getInstance()?.isDebugMode()!!) false else PreferenceHelper.getPreference(
                        "ISPINNING_ENABLED",
                        false
                    ) as Boolean
                )

                // Any contentType other than 1 is treated as 2, e.g. 3 yields 2.
                val resolvedContentType = if (contentType == 1) 1 else 2

                // A RequestService is created from the session's Retrofit instance on every call.
                val service = requestUtils.getScmRetrofit().create(RequestService::class.java)
                val call = service.getJson(
                    apiUrl,
                    RequestUtils.toStringMap(queryParams),
                    RequestUtils.withContentType(resolvedContentType, RequestUtils.toStringMap(requestHeaders))
                )
                call.enqueue(responseCallback)
                // Only tagged calls are registered, and a new call with the same tag replaces the
                // earlier entry in RequestRegistry.calls.
                if (apimethod != null) {
                    RequestRegistry.calls[apimethod] = call
                }
            }

            // Type 2 hands the built body, the files and the headers to the session's dispatch,
            // passing contentType as given rather than narrowed to 1 or 2.
            2 -> {
                val api = GlobalAccess.getInstance()?.session ?: return
                // With encrypt true the body is only encType and EncQuery, as built by
                // buildQueryParams.
                val body = buildQueryParams(params, encrypt)
                val cb = if (isShowLoader) callbackProvider else null
                val parser = parserProvider
                api.dispatch(
                    apiUrl,
                    body,
                    fileuploads,
                    queryParams,
                    cb,
                    apimethod,
                    parser,
                    contentType,
                    requestHeaders,
                    if (GlobalAccess.getInstance()?.isDebugMode()!!) false else PreferenceHelper.getPreference(
                        "ISPINNING_ENABLED",
                        false
                    ) as Boolean
                )
            }

            // POST: multipart when files remain after null filtering, otherwise a JSON text body
            // or a form chosen by resolvedContentType.
            3 -> {
                val api = GlobalAccess.getInstance()?.session ?: return
                val body = buildQueryParams(params, encrypt)
                val cb = if (isShowLoader) callbackProvider else null
                val parser = parserProvider
                val isPinningEnabled = if (GlobalAccess.getInstance()?.isDebugMode()!!) false else PreferenceHelper.getPreference(
                    "ISPINNING_ENABLED",
                    false
                ) as Boolean
                val requestUtils = api.requestUtils
                val responseCallback = ApiRequestCallback(
                    parser,
                    cb,
                    apimethod,
                    api.token,
                    isPinningEnabled
                )

                // Content-type negotiation
                val resolvedContentType = if (contentType == 1) 1 else 2

                val service = requestUtils.getScmRetrofit().create(RequestService::class.java)

                // The multipart call gets no content type from withContentType; each body value is
                // stringified and added as a form-data part after the file parts.
                val call2 = if (fileuploads.isNotEmpty()) {
                    service.postMultipart(
                        apiUrl,
                        RequestUtils.buildFileParts(fileuploads) + RequestUtils.stringifyValues(body).map { MultipartBody.Part.createFormData(it.key, it.value) },
                        RequestUtils.toStringMap(queryParams),
                        RequestUtils.toStringMap(requestHeaders)
                    )
                } else {
                    // Only non-multipart calls get a content type from withContentType: 1 for
                    // JSON, 2 for form.
                    val headersForCall = RequestUtils.withContentType(resolvedContentType, RequestUtils.toStringMap(requestHeaders))
                    when (resolvedContentType) {
                        1 -> {
                            service.postJson(
                                apiUrl,
                                RequestUtils.createTextBody(RequestUtils.toJsonString(body)),
                                RequestUtils.toStringMap(queryParams),
                                headersForCall
                            )
                        }

                        else -> {
                            service.postForm(
                                apiUrl,
                                RequestUtils.stringifyValues(body),
                                RequestUtils.toStringMap(queryParams),
                                headersForCall
                            )
                        }
                    }
                }
                call2.enqueue(responseCallback)
                if (apimethod != null) {
                    RequestRegistry.calls[apimethod] = call2
                }
            }

            // DELETE, shaped like type 3, except that the JSON variant takes only the URL, query
            // params and headers, so params are not sent in that case.
            4 -> {
                val api = GlobalAccess.getInstance()?.session ?: return
                val body = buildQueryParams(params, encrypt)
                val cb = if (isShowLoader) callbackProvider else null
                val parser = parserProvider
                val isPinningEnabled = if (GlobalAccess.getInstance()?.isDebugMode()!!) false else PreferenceHelper.getPreference(
                    "ISPINNING_ENABLED",
                    false
                ) as Boolean
                val requestUtils = api.requestUtils
                val responseCallback = ApiRequestCallback(
                    parser,
                    cb,
                    apimethod,
                    api.token,
                    isPinningEnabled
                )

                val resolvedContentType = if (contentType == 1) 1 else 2

                val service = requestUtils.getScmRetrofit().create(RequestService::class.java)

                val call2 = if (fileuploads.isNotEmpty()) {
                    service.deleteMultipart(
                        apiUrl,
                        RequestUtils.buildFileParts(fileuploads) + RequestUtils.stringifyValues(body).map { MultipartBody.Part.createFormData(it.key, it.value) },
                        RequestUtils.toStringMap(queryParams),
                        RequestUtils.toStringMap(requestHeaders)
                    )
                } else {
                    val headersForDelete = RequestUtils.withContentType(resolvedContentType, RequestUtils.toStringMap(requestHeaders))
                    when (resolvedContentType) {
                        1 -> {
                            service.deleteJson(apiUrl, RequestUtils.toStringMap(queryParams), headersForDelete)
                        }

                        else -> {
                            // The form DELETE carries the stringified params as fields.
                            service.deleteForm(
                                apiUrl,
                                RequestUtils.stringifyValues(body),
                                RequestUtils.toStringMap(queryParams),
                                headersForDelete
                            )
                        }
                    }
                }
                call2.enqueue(responseCallback)
                if (apimethod != null) {
                    RequestRegistry.calls[apimethod] = call2
                }
            }
        }
    }

    /**
     * Bridges for callers that pass untyped arguments along with a defaults mask; they all resolve
     * to the instance methods above.
     */
    companion object {
        // Static call forms some callers use: the client first, then the arguments in the order
        // of requestWithOptions, and a trailing mask whose bit i marks argument i as left to its
        // default. A given argument of another type than its parameter's also falls back to the
        // default.

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun requestWithOptions(
            client: BaseApiClient,
            apiUrl: String,
            apimethod: String?,
            params: Map<String, Any?>?,
            queryParams: Any?,
            files: Any?,
            encrypt: Any?,
            isShowLoader: Any?,
            contentType: Any?,
            headers: Any?,
            isIncludeHeaders: Any?,
            mask: Int
        ) {
            // given(i) is true when bit i is clear. For example, mask 0x14 (bits 2 and 4) makes
            // params and files default to empty maps whatever was passed, and a contentType passed
            // as a Long fails the Int check and also becomes 1.
            fun given(bit: Int) = mask and (1 shl bit) == 0
            // headersForRegistration is not among these arguments, so it always takes its default
            // empty map.
            client.requestWithOptions(
                apiUrl,
                apimethod,
                params = (if (given(2)) params else null) ?: mapOf(),
                queryParams = (if (given(3)) queryParams as? Map<String, Any?> else null) ?: mapOf(),
                files = (if (given(4)) files as? Map<String, File?> else null) ?: mapOf(),
                encrypt = (if (given(5)) encrypt as? Boolean else null) ?: false,
                isShowLoader = (if (given(6)) isShowLoader as? Boolean else null) ?: true,
                contentType = (if (given(7)) contentType as? Int else null) ?: 1,
                headers = (if (given(8)) headers as? Map<String, Any?> else null) ?: mapOf(),
                isIncludeHeaders = (if (given(9)) isIncludeHeaders as? Boolean else null) ?: true
            )
        }

        /**
         * Takes params only; every other option uses its default, so the loader is on and the
         * request is type 2.
         */
        @JvmStatic
        fun requestWithOptions(client: BaseApiClient, apiUrl: String, apimethod: String?, params: Map<String, Any?>) =
            client.requestWithOptions(apiUrl, apimethod, params)

        /**
         * Identical to the masked requestWithOptions; despite the name it goes through the token
         * check, not straight to the instance sendRequest.
         */
        @JvmStatic
        fun sendRequest(
            client: BaseApiClient,
            apiUrl: String,
            apimethod: String?,
            params: Map<String, Any?>?,
            queryParams: Any?,
            files: Any?,
            encrypt: Any?,
            isShowLoader: Any?,
            contentType: Any?,
            headers: Any?,
            isIncludeHeaders: Any?,
            mask: Int
        ) = requestWithOptions(
            client, apiUrl, apimethod, params, queryParams, files, encrypt, isShowLoader, contentType, headers,
            isIncludeHeaders, mask
        )

        /** GET with [queryParams] and [headers]. */
        @JvmStatic
        fun requestWithQuery(
            client: BaseApiClient,
            apiUrl: String,
            apimethod: String?,
            queryParams: Map<String, Any?>?,
            headers: Map<String, Any?>?
        ) = client.requestWithQuery(apiUrl, apimethod, queryParams ?: mapOf(), headers = headers ?: mapOf())

        /**
         * Here bit 2 masks queryParams and bit 3 masks isShowLoader: mask 8 sends the given query
         * params with the loader on, and mask 12 sends none with the loader on.
         */
        @JvmStatic
        fun requestWithQuery(
            client: BaseApiClient,
            apiUrl: String,
            apimethod: String?,
            queryParams: Map<String, Any?>?,
            isShowLoader: Any?,
            mask: Int
        ) = client.requestWithQuery(
            apiUrl,
            apimethod,
            (if (mask and 4 == 0) queryParams else null) ?: mapOf(),
            (if (mask and 8 == 0) isShowLoader as? Boolean else null) ?: true
        )

        /**
         * Builds request params with trimmed keys. When [encrypt] is true the entries are
         * URL-encoded into one query string, encrypted and returned as "EncQuery" together with
         * "encType" = "A"; otherwise cvv/SecurityCode values are coerced to String.
         */
        @JvmStatic
        fun buildQueryParams(params: Map<String, Any?>?, encrypt: Boolean): Map<String, Any?> {
            // Null params are treated as empty; in the encrypted case that still yields encType
            // and EncQuery entries.
            val src = params ?: emptyMap()
            val map = HashMap<String, Any?>()
            for (item in src.entries) {
                // Keys are trimmed, so two keys that differ only by surrounding spaces, such as "
                // id" and "id", collapse into one, and the one iterated last wins.
                map[item.key.trim()] = item.value
            }

            if (encrypt) {
                val toBeEncrypted = StringBuffer()

                map.entries.forEach {
                    try {
                        // Values are URL-encoded as UTF-8, non-strings via toString and null as an
                        // empty value. For example, {"a": "x y", "b": 2} gives "a=x+y&b=2" or the
                        // reverse order, since HashMap order is not fixed.
                        val value: String = if (it.value is String) {
                            URLEncoder.encode(it.value as String, "UTF-8")
                        } else {
                            URLEncoder.encode(it.value?.toString() ?: "", "UTF-8")
                        }
                        toBeEncrypted.append(it.key + "=")
                            .append(value + "&")
                    } catch (e: UnsupportedEncodingException) {
                        // An entry that fails to encode is reported and left out of the string.
                        ErrorReporter.report()
                    }
                }

                if (toBeEncrypted.isNotEmpty()) {
                    // Drops the trailing '&' added after the last pair.
                    toBeEncrypted.deleteCharAt(toBeEncrypted.length - 1)
                }
                var finalSpec = toBeEncrypted.toString()
                try {
                    finalSpec = AppUtils2.encryptBase64(finalSpec, SecureConstant.getEncryptionKey())
                } catch (e: Exception) {
                    ErrorReporter.report()
                }
                // The plain keys do not appear in the result; only encType and EncQuery are sent.
                return mapOf(Pair("encType", "A"), Pair("EncQuery", finalSpec))
            } else {
                // Replacing the values of existing keys does not change the HashMap's structure,
                // so writing during this loop does not throw ConcurrentModificationException.
                for (entry in map.entries) {
                    // Keys match case-insensitively, so "CVV" or "securitycode" are stringified
                    // too, e.g. 123 becomes "123"; other values are put back unchanged.
                    if (entry.key.equals("cvv", true) || entry.key.equals("SecurityCode", true)) {
                        map[entry.key] = entry.value.toString()
                    } else {
                        map[entry.key] = entry.value
                    }
                }
                return map
            }
        }
    }
}
