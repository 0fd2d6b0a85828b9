/*
 * Sends the settings load and save requests through a lazily built API client and turns each
 * answer into LiveData. The client's parser picks parser 10 for the GET_SETTINGS tag and 11 for
 * any other tag. handleResponse then routes by the parsed data's type: settings data is cached and
 * posted to settingsLiveData, and a string is taken as a save confirmation. saveSettings records
 * the billing type before its request goes out, because the answer handler copies that value onto
 * the cached settings items.
 */
package app.obtalor

import app.address.AddressStore
import app.callbacks.AppUtils2
import app.callbacks.UserSession
import app.network.ApiError
import app.network.parser.BaseApiHandler
import app.response.parsers.ParserFunction
import app.settings.SettingsData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import network.request.BaseApiClient
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse

/** The app settings' requests: load (GET_SETTINGS) and save (SAVE_SETTINGS); a saved billing type is kept on the loaded settings. */
class SettingsViewModel : BaseViewModel() {

    /**
     * Built on first use and handed this view model.
     */
    private val api by lazy {
        object : BaseApiClient(this@SettingsViewModel) {
            override fun getApiParser(): BaseApiHandler = object : BaseApiHandler() {
                // The tag selects the parser: "GET_SETTINGS" gives 10, while "SAVE_SETTINGS" or a
                // null tag gives 11.
                override fun parseResponse(body: String?, code: Int, tag: String?): ApiResponse =
                    read(body, code, ParserFunction(this, if (tag == "GET_SETTINGS") 10 else 11))
            }
        }
    }

    val settingsLiveData: MutableLiveData<SettingsData> = MutableLiveData()
    val saveLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * The last loaded settings; null until a load answer arrives, so a save answered before any
     * load changes nothing cached.
     */
    private var settings: SettingsData? = null
    /**
     * Read only when the save answer comes back.
     */
    private var savingBillingType = 0

    /** Loads the settings; a [languageCode] is the language the user chose. */
    fun loadSettings(languageCode: String) {
        // Sends the user id and account number from params plus the given language code.
        api.requestWithOptions(URL + "GetSettings", "GET_SETTINGS", params().apply { put("LanguageCode", languageCode) })
    }

    fun saveSettings(billingType: Int) {
        savingBillingType = billingType
        api.requestWithOptions(URL + "SaveSettings", "SAVE_SETTINGS", params().apply {
            // The save sends the app's current language code, not one passed in.
            put("LanguageCode", AppUtils2.getLanguageCode())
            put("BillingType", billingType.toString())
        })
    }

    /**
     * Builds a new map on each call, so one request's extra entries never reach another. With no
     * service address, the account number is sent as an empty string.
     */
    private fun params(): HashMap<String, Any?> = hashMapOf(
        "UserID" to UserSession.getUserId(),
        "AccountNumber" to AddressStore.getServiceAddress()?.accountNumber.orEmpty(),
    )

    override fun handleResponse(tag: String?, response: ApiResponse) {
        // Success data of any other type, and any other response kind, is dropped.
        when (response) {
            is SuccessResponse<*> -> when (val data = response.data) {
                is SettingsData -> settingsLiveData.postValue(data.also { settings = it })
                is String -> {
                    // Every cached item takes the saved type, so the cached settings show the new
                    // billing type without a reload.
                    settings?.settingItems?.forEach { it.billingType = savingBillingType }
                    saveLiveData.postValue(data)
                }
            }
            is ErrorResponse -> errorLiveData.postValue(ApiError(tag, response.message, response.code))
            else -> {}
        }
    }

    companion object {
        /**
         * The base address for both requests; each request appends its own path.
         */
        private const val URL = "https://api.utility.example/API/Setting/"
    }
}
