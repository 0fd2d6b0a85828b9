/*
 * Sends two-factor authentication requests: creating a code for a user, reading that user's
 * two-factor settings, and verifying a code. TwoFactorAuthApi is a BaseApiClient that hands
 * results to the view model passed in and parses them with the handler its provider yields. The
 * request functions live in the companion object and take the client explicitly, so one client
 * instance serves every call.
 */
package app.twofactor

import app.network.parser.BaseApiHandler
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import base.BaseViewModel
import common.LazyProvider
import network.request.BaseApiClient

class TwoFactorAuthApi(callback: BaseViewModel) : BaseApiClient(callback) {
    
    val provider = LazyProvider(TwoFactorParserFactory)
    
    /**
     * The provider's value is cast to BaseApiHandler, which throws if TwoFactorParserFactory
     * yields another type.
     */
    override fun getApiParser(): BaseApiHandler {
        return provider.get() as BaseApiHandler
    }

    companion object {
        /**
         * requestType is chosen by the caller, unlike the fixed tags below, so one endpoint can
         * report to different branches of the callback. isForgotUsername has a default while
         * moduleName after it has none, so a caller that keeps the default must pass moduleName by
         * name.
         */
        fun createUserToken(
            client: TwoFactorAuthApi,
            requestType: String?,
            userId: String,
            authType: Int,
            pushToken: String,
            isForgotUsername: Boolean = false,
            moduleName: String?
        ) {
            // Country and Token are always sent empty, and IsRegistration is always false. Only
            // the user, authentication type, language, custom attributes built from pushToken and
            // the forgot-username flag vary.
            val params = hashMapOf<String, Any?>().apply {
                put("UserId", userId)
                put("AuthenticationType", authType)
                put("LanguageCode", AppUtils2.getLanguageCode())
                put("OperatingSystem", "Android")
                put("Browser", "NA")
                put("Country", "")
                put("Token", "")
                put("deviceType", "MobileApp")
                put("Client", "Android")
                put("CustomAttributes", AppUtils2.getCustomAttributes(pushToken))
                put("IsRegistration", false)
                put("IsForgotUsername", isForgotUsername)
                // ModuleName is added only when StringUtils.isNotEmpty accepts it; otherwise the
                // key is left out of the request entirely.
                if (StringUtils.isNotEmpty(moduleName)) {
                    put("ModuleName", moduleName)
                }
            }
            client.requestWithOptions(
                "https://api.portal.example/API/TwoFactorAuthentication/CreateUserTwoFactorAuthenticationToken",
                params = params, requestType = requestType
            )
        }

        /** The user's two-factor settings: where a code can go (GetUserTwoFactorAuthentication). */
        fun getUserSettings(client: TwoFactorAuthApi, userId: String) {
            // The requestType matches the endpoint's last path segment, so the callback can
            // recognise this answer by that string.
            client.requestWithOptions(
                "https://api.portal.example/API/TwoFactorAuthentication/GetUserTwoFactorAuthentication",
                params = hashMapOf<String, Any?>("UserId" to userId, "LanguageCode" to AppUtils2.getLanguageCode()),
                requestType = "GetUserTwoFactorAuthentication"
            )
        }

        /** Checks the code [token] sent to [userId]; a right one answers with the user's sign-in data. */
        fun verifyUserToken(client: TwoFactorAuthApi, userId: String, token: String) {
            // The token is sent as given, with no trimming or format check before the request.
            client.requestWithOptions(
                "https://api.portal.example/API/TwoFactorAuthentication/VerifyUserTwoFactorAuthenticationTokenAsync",
                params = hashMapOf<String, Any?>("UserId" to userId, "Token" to token, "LanguageCode" to AppUtils2.getLanguageCode()),
                requestType = "VerifyUserTwoFactorAuthenticationTokenAsync"
            )
        }
    }
}
