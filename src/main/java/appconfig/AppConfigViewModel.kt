/*
 * Fetches app configuration from remote endpoints and publishes each result to its own LiveData.
 * Each fetch method builds its parameters and calls BaseApiClient.requestWithOptions with a string
 * tag. handleResult switches on those same tags to choose the LiveData to post to. Error responses
 * go to errorLiveData under the same tag. Every fetch reads client, so all requests go through
 * whatever primaryClient provides.
 */
package appconfig

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.google.crypto.tink.internal.t_2
import com.pelnelio.scm.application.data.database.entities.GetUtilityData
import com.pelnelio.scm.application.data.database.entities.GuestRole
import com.pelnelio.scm.application.data.database.entities.HideShowData
import com.pelnelio.scm.application.data.database.entities.LabelData
import com.pelnelio.scm.application.data.database.entities.MasterData
import com.pelnelio.scm.application.data.database.entities.MobileValidationData
import common.LazyProvider
import com.pelnelio.scm.module.settings_legal.model.LanguageData
import app.core.AppDispatchers
import entities.GetAllUrlInfo
import entities.MaintenanceDataEntity
import com.pelnelio.scm.application.data.database.entities.PreLoginTokenId
import app.network.ApiError
import network.request.BaseApiClient
import prefs.UpdateDates
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import app.network.response.ApiClient
import store.CheckFlagUseCase
import store.UtilityDataStore
import app.callbacks.AppUtils2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

class AppConfigViewModel : BaseViewModel() {
    /**
     * The three providers differ only in the number passed to ClientFactory. The fetches in this
     * class use primaryClient alone, through client.
     */
    val primaryClient = LazyProvider(ClientFactory(this, 2))
    val secondaryClient = LazyProvider(ClientFactory(this, 1))
    private val bffClient = LazyProvider(ClientFactory(this, 0))

    /**
     * Each read fetches from primaryClient and casts the result to ApiClient.
     */
    val client: ApiClient
        get() = primaryClient.get() as ApiClient

    /**
     * Each LiveData holds the latest payload for one tag. postValue lets a result be set from a
     * non-main thread, but if several posts arrive before the main thread runs, observers see only
     * the last one.
     */
    val masterData = MutableLiveData<ArrayList<MasterData>>()
    val allUrls = MutableLiveData<GetAllUrlInfo>()
    val multilingual = MutableLiveData<ArrayList<LabelData>>()
    val maintenance = MutableLiveData<MaintenanceDataEntity>()
    val hideShow = MutableLiveData<ArrayList<HideShowData>>()
    val guestRoles = MutableLiveData<ArrayList<GuestRole>>()
    val mobileValidation = MutableLiveData<ArrayList<MobileValidationData>>()
    val preLoginTokenId = MutableLiveData<PreLoginTokenId>()
    val supportedLanguages = MutableLiveData<String>()

    /**
     * Passes the background dispatcher and a CheckFlagUseCase for the name to t_2.t. The value
     * returned is cast to Boolean, so anything else throws ClassCastException.
     */
    fun awaitFlag(name: String): Boolean =
        t_2.t(AppDispatchers.background, CheckFlagUseCase(name, null)) as Boolean

    /**
     * Unknown tags are ignored. Results that are neither SuccessResponse nor ErrorResponse produce
     * nothing.
     */
    override fun handleResult(tag: String?, result: ApiResponse) {
        if (result is SuccessResponse<*>) {
            when (tag) {
                "GET_GUEST_ROLES" -> {
                    // Only guest roles and mobile validation check the payload first, and a
                    // non-list payload for them is silently dropped. The other tags cast directly
                    // and throw on a mismatched type. Element types are erased, so none of these
                    // casts checks what the list contains.
                    if (result.data is ArrayList<*>) {
                        guestRoles.postValue(result.data as ArrayList<GuestRole>)
                    }
                }

                "GET_MULTILINGUAL_TAG" -> multilingual.postValue(result.data as ArrayList<LabelData>)
                "MOBILE_VALIDATION_TAG" -> {
                    if (result.data is ArrayList<*>) {
                        mobileValidation.postValue(result.data as ArrayList<MobileValidationData>)
                    }
                }

                "GET_HIDE_SHOW_TAG" -> hideShow.postValue(result.data as ArrayList<HideShowData>)
                "GET_MAINTENANCE_TAG" -> maintenance.postValue(result.data as MaintenanceDataEntity)
                "GET_ALL_URL_TAG" -> allUrls.postValue(result.data as GetAllUrlInfo)
                "USERLOGIN_GETID" -> preLoginTokenId.postValue(result.data as PreLoginTokenId)
                "SUPPORTED_LANGUAGES" -> {
                    // The list's language codes go out comma-separated, and a non-list success
                    // emits nothing.
                    if (result.data is List<*>) {
                        // filterIsInstance skips elements that are not LanguageData. For example,
                        // codes en and fr give "en,fr", and an empty list posts an empty string.
                        supportedLanguages.postValue((result.data as List<*>).filterIsInstance<LanguageData>().joinToString(",") { it.code })
                    }
                }

                "GET_MASTER_URL_TAG" -> {
                    masterData.postValue(result.data as ArrayList<MasterData>)
                }
            }
        } else if (result is ErrorResponse) {
            // The failing request's tag travels with the error, so observers of errorLiveData can
            // tell which fetch failed.
            errorLiveData.postValue(
                ApiError(
                    tagName = tag,
                    errorMessage = result.message,
                    errorCode = result.code,
                ),
            )
        }
    }

    fun fetchMobileValidation() {
        val apiClient = client
        val lastUpdateDate: String = UpdateDates.get("6")
        val params = HashMap<String, Any?>()
        // The language code is the only parameter sent.
        params.put("LanguageCode", AppUtils2.getLanguageCode())
        // The tag is what routes the response to the matching branch in handleResult. The
        // remaining positional options are passed through unchanged.
        BaseApiClient.requestWithOptions(
            apiClient,
            "https://api.utility.example/API/Configuration/GetSetValidationMob",
            "MOBILE_VALIDATION_TAG",
            params,
            null,
            null,
            false,
            null,
            false,
            null,
            false,
            4088,
        )
    }

    fun fetchAllUrls() {
        val apiClient = client
        HashMap<String, Any?>()
        // Passes null instead of a map, so no parameters are sent at all.
        BaseApiClient.requestWithOptions(
            apiClient,
            "https://api.utility.example/API/UserLogin/GetAllUrlInfo",
            "GET_ALL_URL_TAG",
            null,
            null,
            null,
            false,
            null,
            false,
            null,
            false,
            4092,
        )
    }

    fun fetchHideShow() {
        val apiClient = client
        val params = HashMap<String, Any?>()
        // Sends an empty LastUpdatedDate and "0" for Mode and FeatureId every time.
        params.put("LastUpdatedDate", "")
        params.put("Mode", "0")
        params.put("FeatureId", "0")
        BaseApiClient.requestWithOptions(
            apiClient,
            "https://api.utility.example/API/UserLogin/GetSetFeature",
            "GET_HIDE_SHOW_TAG",
            params,
            null,
            null,
            false,
            null,
            false,
            null,
            false,
            4088,
        )
    }

    fun fetchMaintenance() {
        val apiClient = client
        var offset: String? = null
        // An offset stored with the current utility data wins. The device offset is computed only
        // when there is no current utility data or getOffset returns null.
        if (UtilityDataStore.current != null) {
            offset = GetUtilityData.getOffset()
        }
        if (offset == null) {
            // Device offset from GMT in minutes with its sign, e.g. "+330"
            val time = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).time
            // SimpleDateFormat formats in the default time zone, so building the calendar in GMT
            // does not change the result. Pattern Z gives text such as -0800.
            val localTime = SimpleDateFormat("Z", Locale.getDefault()).format(time)
            val sign = localTime.substring(0, 1)
            val hours = localTime.substring(1, 3)
            val minutes = localTime.substring(3, 5)
            val hourMinutes = hours.toInt() * 60
            // Tracing -0800: the sign is "-", hours 08 give 480 and minutes 00 add nothing, so the
            // offset is "-480". The sign is kept even at +0000, which gives "+0".
            offset = sign + (minutes.toInt() + hourMinutes)
        }
        val params = HashMap<String, Any?>()
        params.put("offset", offset)
        BaseApiClient.requestWithOptions(
            apiClient,
            "https://api.utility.example/API/UserLogin/GetSiteStatus",
            "GET_MAINTENANCE_TAG",
            params,
            null,
            null,
            false,
            null,
            false,
            null,
            false,
            4088,
        )
    }

    fun fetchMultilingual() {
        val apiClient = client
        val params = HashMap<String, Any?>()
        // The last-updated value is read from UpdateDates under key "8" and sent as LastUpdated.
        params.put("LastUpdated", UpdateDates.get("8"))
        BaseApiClient.requestWithOptions(
            apiClient,
            "https://api.utility.example/API/Configuration/GetMultilingual",
            "GET_MULTILINGUAL_TAG",
            params,
            null,
            null,
            false,
            null,
            false,
            null,
            false,
            4088,
        )
    }

    /** Requests the master data (GET_MASTER_URL_TAG); named for the splash screen's call. */
    @JvmName("requestMasterData")
    fun getMasterData() = request("https://api.utility.example/API/Configuration/GetMasterData", "GET_MASTER_URL_TAG")

    /** Requests the pre-login token id (USERLOGIN_GETID). */
    fun preLoginTokenId() = request("https://api.portal.example/API/UserLogin/GetId", "USERLOGIN_GETID")

    /** Requests the languages the utility supports (SUPPORTED_LANGUAGES). */
    fun fetchSupportedLanguages() = request("https://api.utility.example/API/Configuration/GetSupportedLanguages", "SUPPORTED_LANGUAGES")

    /** A parameterless POST through [client], the form the other fetches use. */
    private fun request(url: String, tag: String) {
        // Uses the same positional options as fetchAllUrls, including the null parameter map.
        BaseApiClient.requestWithOptions(client, url, tag, null, null, null, false, null, false, null, false, 4092)
    }
}
