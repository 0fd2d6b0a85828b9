package app.ui.clicks

import androidx.lifecycle.MutableLiveData
import app.account.AccountApiClient
import app.network.ApiError
import app.twofactor.TwoFactorAuthApi
import base.BaseViewModel
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse

/**
 * The multi-factor sign-in screens' requests: the user's code channels, send / resend a code, verify it, then
 * load the user's settings.
 */
class MfaAuthenticationViewModel : BaseViewModel() {

    private val twoFactorApi by lazy { TwoFactorAuthApi(this) }
    private val accountApiClient by lazy { AccountApiClient(this) }

    /** The user's two-factor settings (GetUserTwoFactorAuthentication). */
    val contactsResult: MutableLiveData<Any?> = MutableLiveData()

    /** The answer to a first code (CreateUserTwoFactorAuthenticationToken). */
    val sendResult: MutableLiveData<Any?> = MutableLiveData()

    /** The answer to a resent code (ResentUserTwoFactorAuthenticationToken). */
    val resendResult: MutableLiveData<Any?> = MutableLiveData()

    /** The answer to a checked code: the sign-in data, or the server's status and message. */
    val verifyResult: MutableLiveData<Any?> = MutableLiveData()

    /** The signed-in user's settings (GET_ACCOUNT_ADDRESS_TAG). */
    val userSettingsResult: MutableLiveData<Any?> = MutableLiveData()

    fun loadContacts(loginId: String) = TwoFactorAuthApi.getUserSettings(twoFactorApi, loginId)

    /** Asks for a code for [loginId] on [channel] ("1" mobile, "2" email); [isResend] when the user tapped resend. */
    fun requestCode(loginId: String, channel: String, isResend: Boolean) {
        TwoFactorAuthApi.createUserToken(
            twoFactorApi,
            if (isResend) "ResentUserTwoFactorAuthenticationToken" else "CreateUserTwoFactorAuthenticationToken",
            loginId, channel.toIntOrNull() ?: 1, "", false, null
        )
    }

    /** Checks the entered [code] of [loginId]. */
    fun verifyCode(code: String, loginId: String) = TwoFactorAuthApi.verifyUserToken(twoFactorApi, loginId, code)

    /** Loads the user's settings once signed in. */
    fun fetchUserSettings(userId: String) {
        accountApiClient.fetchUserSettings(userId)
    }

    override fun handleResponse(tag: String?, response: ApiResponse) {
        when (response) {
            is SuccessResponse<*> -> when (tag) {
                "GetUserTwoFactorAuthentication" -> contactsResult.postValue(response.data)
                "CreateUserTwoFactorAuthenticationToken" -> sendResult.postValue(response.data)
                "ResentUserTwoFactorAuthenticationToken" -> resendResult.postValue(response.data)
                "VerifyUserTwoFactorAuthenticationTokenAsync" -> verifyResult.postValue(response.data)
                "GET_ACCOUNT_ADDRESS_TAG" -> userSettingsResult.postValue(response.data)
            }
            is ErrorResponse -> errorLiveData.postValue(ApiError(tag, response.message, response.code))
            else -> {}
        }
    }
}
