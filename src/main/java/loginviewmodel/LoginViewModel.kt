package loginviewmodel

import androidx.lifecycle.MutableLiveData
import app.account.AccountApiClient
import app.login.BillingConfig
import app.network.ApiError
import base.BaseViewModel
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse

/**
 * The sign-in screen's view model: sends the sign-in, maintenance and account-address requests through
 * [accountApiClient] and publishes each one's parsed result for the screen's observers; failures go to
 * [errorLiveData] (the error stream).
 */
class LoginViewModel : BaseViewModel() {

    /** The account requests' client; its responses come back to this view model. */
    val accountApiClient: AccountApiClient by lazy { AccountApiClient(this) }

    /** The signed-in user's login data (LOGIN_AUTH_TAG). */
    val authToken = MutableLiveData<BillingConfig>()

    /** The site status from the maintenance check (GET_MAINTAINANCE_TAG). */
    val lastLoginTime = MutableLiveData<Any?>()

    /** The signed-in user's service addresses (GET_ACCOUNT_ADDRESS_TAG). */
    val getAccountSiteMapp = MutableLiveData<List<*>>()

    /** The pre-login token id (USERLOGIN_GETID). */
    val conversionApiResponse = MutableLiveData<Any?>()

    /** The languages the app can be shown in (SUPPORTED_LANGUAGES). */
    val menuApiResponse = MutableLiveData<List<*>>()

    /** Asks whether the site is up, with the utility's offset from GMT (e.g. "+330"). */
    fun fetchMaintenanceStatus(offset: String) {
        val params = HashMap<String, Any?>()
        params["offset"] = offset
        accountApiClient.requestWithOptions(
            "https://api.utility.example/API/UserLogin/GetSiteStatus",
            "GET_MAINTAINANCE_TAG",
            params
        )
    }

    override fun handleResult(tag: String?, result: ApiResponse) {
        when (result) {
            is SuccessResponse<*> -> when (tag) {
                "LOGIN_AUTH_TAG" -> (result.data as? BillingConfig)?.let { authToken.postValue(it) }
                "GET_MAINTAINANCE_TAG" -> lastLoginTime.postValue(result.data)
                "GET_ACCOUNT_ADDRESS_TAG" -> getAccountSiteMapp.postValue(result.data as? List<*> ?: emptyList<Any>())
                "USERLOGIN_GETID" -> conversionApiResponse.postValue(result.data)
                "SUPPORTED_LANGUAGES" -> menuApiResponse.postValue(result.data as? List<*> ?: emptyList<Any>())
            }

            is ErrorResponse -> errorLiveData.postValue(ApiError(tagName = tag, errorMessage = result.message, errorCode = result.code))
        }
    }
}
