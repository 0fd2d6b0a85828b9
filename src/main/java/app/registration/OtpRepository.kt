package app.registration

import app.callbacks.AppUtils2
import app.network.parser.BaseApiHandler
import base.BaseViewModel
import network.request.BaseApiClient
import registration.RegistrationService

/** Sends the one-time code requests: create / resend a code on a channel, and verify a code. */
class OtpRepository(callback: BaseViewModel) : BaseApiClient(callback) {

    private val parser by lazy { RegistrationService() }

    override fun getApiParser(): BaseApiHandler = parser

    /**
     * Asks for a code for the user described by [mainAttrs] ([requestType] says what it is for) on
     * [channel] ("1" mobile, "2" email); [tag] is CREATE_ or RESEND_OTP_FOR_AUTHENTICATION.
     */
    fun requestOtp(
        tag: String, mainAttrs: String, requestType: String,
        isResend: Boolean = false, channel: String = "", registrationFlag: String = "0"
    ) {
        val params = hashMapOf<String, Any?>(
            "MainAttributes" to mainAttrs,
            "RequestType" to requestType,
            "AuthenticationType" to channel,
            "IsResend" to isResend,
            "IsRegistration" to (registrationFlag == "1"),
            "LanguageCode" to AppUtils2.getLanguageCode()
        )
        requestWithOptions(CREATE_URL, tag, params)
    }

    /** Checks [code] for the request [referenceId] (tag VERIFY_OTP_FOR_AUTHENTICATION). */
    fun verifyOtp(code: String, referenceId: String, mainAttrs: String) {
        val params = hashMapOf<String, Any?>(
            "Token" to code,
            "ReferenceId" to referenceId,
            "MainAttributes" to mainAttrs,
            "LanguageCode" to AppUtils2.getLanguageCode()
        )
        requestWithOptions(VERIFY_URL, "VERIFY_OTP_FOR_AUTHENTICATION", params)
    }

    companion object {
        private const val CREATE_URL = "https://api.portal.example/API/TwoFactorAuthentication/CreateUserTwoFactorAuthenticationToken"
        private const val VERIFY_URL = "https://api.portal.example/API/TwoFactorAuthentication/ValidateUserTwoFactorAuthenticationToken"
    }
}
