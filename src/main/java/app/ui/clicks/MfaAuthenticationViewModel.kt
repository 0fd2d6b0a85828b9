package app.ui.clicks

import androidx.lifecycle.h0_2
import app.account.AccountApiClient
import app.network.ApiError
import app.registration.OtpRepository
import base.BaseViewModel
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse

/** The multi-factor sign-in screen's requests: send / resend a code, verify it, then load the user's settings. */
class MfaAuthenticationViewModel : BaseViewModel() {

    private val otpRepository by lazy { OtpRepository(this) }
    private val accountApiClient by lazy { AccountApiClient(this) }

    /** The answer to a verified code (VERIFY_OTP_FOR_AUTHENTICATION). */
    val verifyResult: h0_2<Any?> = h0_2()

    /** The answer to a sent or resent code (CREATE_ / RESEND_OTP_FOR_AUTHENTICATION). */
    val resendResult: h0_2<Any?> = h0_2()

    /** The signed-in user's settings (GET_ACCOUNT_ADDRESS_TAG). */
    val userSettingsResult: h0_2<Any?> = h0_2()

    /** Asks for a new code for [loginId] on [channel]; [isResend] when the user tapped resend. */
    fun requestCode(loginId: String, requestType: String, channel: String, isResend: Boolean) {
        otpRepository.requestOtp(
            if (isResend) "RESEND_OTP_FOR_AUTHENTICATION" else "CREATE_OTP_FOR_AUTHENTICATION",
            loginId, requestType, isResend, channel
        )
    }

    /** Checks the entered [code] for the request [referenceId]. */
    fun verifyCode(code: String, referenceId: String, loginId: String) {
        otpRepository.verifyOtp(code, referenceId, loginId)
    }

    /** Loads the user's settings once signed in. */
    fun fetchUserSettings(userId: String) {
        accountApiClient.fetchUserSettings(userId)
    }

    override fun handleResponse(tag: String?, response: ApiResponse) {
        when (response) {
            is SuccessResponse<*> -> when (tag) {
                "VERIFY_OTP_FOR_AUTHENTICATION" -> verifyResult.j(response.data)
                "GET_ACCOUNT_ADDRESS_TAG" -> userSettingsResult.j(response.data)
                else -> resendResult.j(response.data)
            }
            is ErrorResponse -> errorLiveData.j(ApiError(tag, response.message, response.code))
            else -> {}
        }
    }
}
