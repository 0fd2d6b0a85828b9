package app.account

import androidx.lifecycle.MutableLiveData
import app.callbacks.AppUtils2
import app.callbacks.UserSession
import app.model.AccountListResult
import app.network.ApiError
import app.network.callback.Callback
import app.network.parser.BaseApiHandler
import base.BaseViewModel
import network.request.BaseApiClient
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse

/**
 * The account screens' view model (My Account menu, account information): loads the customer's accounts,
 * changes the phone of one, deletes one, links another, and asks for the About My Home template; each answer goes to its
 * LiveData, failures to [errorLiveData].
 */
class AccountViewModel : BaseViewModel() {

    /** The account requests' client. */
    class AccountApi(callback: Callback) : BaseApiClient(callback) {
        override fun getApiParser(): BaseApiHandler = AccountInfoRequestHandler()
    }

    private val api by lazy { AccountApi(this) }

    val accountInfoResult = MutableLiveData<AccountListResult>()
    val updateProfileResult = MutableLiveData<String>()
    val deleteAccountResult = MutableLiveData<String>()
    val switchAccountResult = MutableLiveData<String>()

    /** The server's message after another account was linked to the user. */
    val linkAccountResult = MutableLiveData<String>()

    /** The About My Home template id. */
    val accountsLiveData = MutableLiveData<String>()

    fun getRepository(): AccountApi = api

    /** Loads the customer's accounts at the given premise and address. */
    fun fetchCustomerInfo(premiseNumber: String?, streetAddress: String?, city: String?, zipCode: String?) {
        api.requestWithOptions(
            "https://api.utility.example/API/Account/GetCustomerInfo", "LOAD_CUSTOMER_INFO_TAG",
            hashMapOf(
                "UserID" to UserSession.getUserId(), "PremiseNumber" to premiseNumber, "StreetAddress" to streetAddress,
                "City" to city, "ZipCode" to zipCode, "LanguageCode" to AppUtils2.getLanguageCode()
            )
        )
    }

    /** Changes account [accountNumber]'s phone (or, by [mode], its default state). */
    fun updateProfile(
        mode: Int, phoneNumber: String?, accountNumber: String?, premiseNumber: String?,
        emailId: String?, paperlessOption: String?, isDefault: Boolean
    ) {
        api.requestWithOptions(
            "https://portal.example/API/Account/SetDefaultAccount", "UPDATE_USER_PROFILE_TAG",
            hashMapOf(
                "Mode" to mode, "UserID" to UserSession.getUserId(), "PhoneNumber" to phoneNumber,
                "AccountNumber" to accountNumber, "PremiseNumber" to premiseNumber, "EmailID" to emailId,
                "PaperlessOption" to paperlessOption, "IsDefault" to isDefault, "LanguageCode" to AppUtils2.getLanguageCode()
            )
        )
    }

    /** Removes account [accountNumber] from the user. */
    fun deleteAccount(accountNumber: String?, premiseNumber: String?) {
        api.requestWithOptions(
            "https://api.utility.example/API/Account/DeleteAccount", "DELETE_ACCOUNT_INFO_TAG",
            hashMapOf(
                "UserID" to UserSession.getUserId(), "AccountNumber" to accountNumber,
                "PremiseNumber" to premiseNumber, "LanguageCode" to AppUtils2.getLanguageCode()
            )
        )
    }

    /** Links account [accountNumber] (checked against its [zipCode]) to the user. */
    fun linkAccount(accountNumber: String, zipCode: String) {
        api.requestWithOptions(
            "https://api.utility.example/API/Account/AddNewAccount", "ADD_NEW_ACCOUNT_URL",
            hashMapOf("UserID" to UserSession.getUserId(), "AccountNumber" to accountNumber, "ZipCode" to zipCode, "LanguageCode" to AppUtils2.getLanguageCode())
        )
    }

    override fun handleResult(tag: String?, result: ApiResponse) {
        when (result) {
            is SuccessResponse<*> -> when (tag) {
                "LOAD_CUSTOMER_INFO_TAG" -> (result.data as? AccountListResult)?.let { accountInfoResult.postValue(it) }
                "UPDATE_USER_PROFILE_TAG" -> updateProfileResult.postValue(result.data?.toString().orEmpty())
                "DELETE_ACCOUNT_INFO_TAG" -> deleteAccountResult.postValue(result.data?.toString().orEmpty())
                "SWITCH_ACCOUNT_TAG" -> switchAccountResult.postValue(result.data?.toString().orEmpty())
                "ADD_NEW_ACCOUNT_URL" -> linkAccountResult.postValue(result.data?.toString().orEmpty())
                "GET_TEMPLATE_ID_MY_HOME_TAG" -> accountsLiveData.postValue(result.data?.toString().orEmpty())
            }
            is ErrorResponse -> {
                errorLiveData.postValue(ApiError(tagName = tag, errorMessage = result.message, errorCode = result.code))
            }
        }
    }
}
