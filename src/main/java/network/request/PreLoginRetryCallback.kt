/*
 * Resumes a request that was held back for the pre-login token call, keeping all of its
 * sendRequest arguments as fields so they can be replayed unchanged.
 */
package network.request

import app.callbacks.UserSession
import app.model.PreLoginToken
import app.network.callback.Callback
import response.ApiResponse
import response.SuccessResponse
import app.prefs.PreferenceHelper
import java.io.File

/**
 * Handles the response of the pre-login "GetId" request. When it carries a [PreLoginToken], the
 * token is stored in the session and its encryption key in the preferences. The original request
 * is then sent in every case.
 */
class PreLoginRetryCallback(
    val client: BaseApiClient,
    val apiUrl: String,
    val apimethod: String?,
    val params: Map<String, Any?>,
    val queryParams: Map<String, Any?>,
    val files: Map<String, File?>,
    val isEncrypt: Boolean,
    val isShowLoader: Boolean,
    val serviceMethod: Int,
    val contentType: Int,
    val headers: Map<String, Any?>,
    val isIncludeHeaders: Boolean
) : Callback {

    /**
     * Called with the outcome of the token call; headersForRegistration are not among the fields,
     * so they never reach the replayed request.
     */
    override fun onResponse(source: String?, response: ApiResponse?) {
        // On any non-success response the original request still goes out, using whatever
        // pre-login credentials are already stored.
        if (response !is SuccessResponse<*>) {
            client.sendRequest(
                apiUrl,
                apimethod,
                params,
                queryParams,
                files,
                isEncrypt,
                isShowLoader,
                serviceMethod,
                contentType,
                headers,
                isIncludeHeaders
            )
            return
        }

        val data = response.data
        // A success whose data is not a PreLoginToken stores nothing but still replays.
        if (data is PreLoginToken) {
            UserSession.storePreLoginToken(data)
            val data1 = (response.data as PreLoginToken).encryptionKey
            // The stored key is cleared first and then set to the new token's key.
            PreferenceHelper.setPreference("com.pelnelio.scm.PRELOGIN_ENCRYPTION_KEY", null)
            PreferenceHelper.setPreference("com.pelnelio.scm.PRELOGIN_ENCRYPTION_KEY", data1)
        }
        // Replayed only after storing, so any values stored above are in place when sendRequest
        // reads the pre-login credentials.
        client.sendRequest(
            apiUrl,
            apimethod,
            params,
            queryParams,
            files,
            isEncrypt,
            isShowLoader,
            serviceMethod,
            contentType,
            headers,
            isIncludeHeaders
        )
    }
}
