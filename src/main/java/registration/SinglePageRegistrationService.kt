/*
 * Sends the single-page registration validation request and has replies parsed by a
 * RegistrationService. validateSinglePage merges default request parameters, the caller's
 * attributes and fixed flags into one parameter map and posts it. getApiParser supplies the parser
 * from singleton.
 */
package registration

import app.network.callback.Callback
import common.LazyProvider
import app.network.parser.BaseApiHandler
import network.request.BaseApiClient
import app.callbacks.AppUtils
import java.util.HashMap

class SinglePageRegistrationService(callback: Callback) : BaseApiClient(callback) {

    val singleton = LazyProvider { RegistrationService() }

    override fun getApiParser(): BaseApiHandler =
        singleton.get() as BaseApiHandler

    fun validateSinglePage(
        serviceId: String?,
        mainAttrs: HashMap<String, Any>,
        customerType: Int,
        isForgotUsername: Boolean = false,
        createAuthCode: Boolean = false,
        resendAuthCode: Boolean = false,
        verifyAuthCode: Boolean = false,
        authenticationType: Int = 0,
        token: String = "",
        isMobile: String = "",
    ) {
        val headers = HashMap<String, Any?>()
        val map = HashMap<String, String>()
        val fileParams = HashMap<String, String>()
        // The order of puts decides which value wins when keys clash. The default params can
        // overwrite CustomerType, mainAttrs can overwrite the defaults, and the fixed flags below
        // overwrite all of them.
        headers.put("CustomerType", customerType.toString())
        headers.putAll(AppUtils.buildDefaultRequestParams())
        for ((key, value) in mainAttrs) {
            // UtilityAccountNumber is the only attribute also copied, as a string, into map and
            // fileParams. Every attribute, this one included, still goes into headers.
            if (key == "UtilityAccountNumber") {
                map.put(key, value.toString())
                fileParams.put(key, value.toString())
            }
            headers.put(key, value)
        }
        headers.put("CreateAuthCode", createAuthCode)
        headers.put("ResendAuthCode", resendAuthCode)
        headers.put("VerifyAuthCode", verifyAuthCode)
        headers.put("Token", token)
        headers.put("AuthenticationType", authenticationType)
        headers.put("IsForgotUsername", isForgotUsername)
        headers.put("ContactType", 2)
        headers.put("LoginMode", "1")
        headers.put("ismobile", isMobile)
        // serviceId fills the argument slot where AppConfigViewModel passes its response tags.
        requestWithOptions(
            this,
            "https://api.utility.example/Services/Registration/ValidateSinglePageRegistration",
            serviceId,
            headers,
            null,
            null,
            false,
            map,
            false,
            fileParams,
            false,
            2808,
        )
    }
}
