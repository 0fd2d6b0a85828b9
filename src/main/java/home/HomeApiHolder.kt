package home

import androidx.lifecycle.MutableLiveData
import app.address.AddressStore
import app.api.thermostat.HomeApiHandler
import app.network.ApiError
import app.prefs.PreferenceHelper
import base.BaseViewModel
import common.LazyProvider
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse

/**
 * View model of the smart-home screens: holds their request client, built on first use, and hands each
 * successful answer to the stream of its request tag ([result]); errors go to [errorLiveData].
 */
class HomeApiHolder : BaseViewModel() {
    private val apiRequest = LazyProvider { HomeApiHandler(this) }
    private val results = HashMap<String, MutableLiveData<Any>>()

    /** The thermostat requests' client. */
    fun getApiRequest(): HomeApiHandler = apiRequest.get()

    /** The successful answers of the requests tagged [tag]. */
    fun result(tag: String): MutableLiveData<Any> = results.getOrPut(tag) { MutableLiveData() }

    override fun handleResponse(tag: String?, response: ApiResponse) {
        if (response is SuccessResponse<*>) {
            result(tag.orEmpty()).postValue(response.data!!)
        } else if (response is ErrorResponse) {
            errorLiveData.postValue(ApiError(tag, response.message, response.code))
        }
    }

    /** Sends [tag] to the smart-home API [path] with the selected account's user id and account number. */
    fun requestForAccount(path: String, tag: String) {
        val address = AddressStore.getServiceAddress()
        getApiRequest().requestWithOptions(
            "https://api.utility.example/API/$path", tag,
            hashMapOf(
                "UserId" to (address?.userId ?: ""), "AccountNumber" to (address?.accountNumber ?: ""),
                "LoginToken" to PreferenceHelper.getSecurePreference("com.pelnelio.scm.login_token", "")
            )
        )
    }

    /**
     * Reads the connected thermostat again: its saved refresh token first, which the control's observers
     * refresh and use to read the locations. Runs once the set result is acknowledged.
     */
    fun dismiss() = requestForAccount("HoneyWell/GetSavedRefreshToken", "GET_SAVED_REFRESH_HONEY_TOKEN")
}
