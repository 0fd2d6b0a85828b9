/*
 * Builds parameter maps for service-related API requests and sends each one through a repository
 * that is created lazily. Responses are routed back by tag into LiveData fields. Every request
 * method passes a fixed tag string, and handleResponse matches that exact string to pick the
 * LiveData that receives the payload. A success payload is posted only when its runtime type
 * matches the expected one; otherwise it is silently dropped. Any ErrorResponse goes to the shared
 * errorLiveData with its tag, so observers can tell which call failed. Most requests fill account
 * and user fields from UserSession and AddressStore when logged in, and send "0" when logged out.
 */
package app.services2

import androidx.lifecycle.MutableLiveData
import app.response.parsers.ResultHandler
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import app.network.ApiError
import com.pelnelio.scm.application.data.database.entities.GetUtilityData
import com.pelnelio.scm.module.services.model.ContactUsSubTopic
import com.pelnelio.scm.module.services.model.ReopenRequestResponse
import com.pelnelio.scm.module.services.model.SavedMapData
import com.pelnelio.scm.module.services.model.TrackDetailResponse
import com.pelnelio.scm.module.services.model.TrackDetailResponseNew
import com.pelnelio.scm.module.services.model.TrackRequestResponse
import base.BaseViewModel
import app.services.model.FormDataList
import app.form.FormResult
import app.services.model.TopicResult
import common.LazyProvider
import app.address.AddressStore
import store.UtilityDataStore
import app.smartform.model.CheckSavedFormResponseData
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import app.callbacks.UserSession
import payment2.ServiceFactory

class ServicesViewModel : BaseViewModel() {
    /**
     * The provider defers building the repository until getRepository is first called. Every
     * request method then goes through that same repository.
     */
    private val repositoryProvider = LazyProvider(ServiceFactory(this, 5))

    val topicsData = MutableLiveData<TopicResult>()
    /**
     * Each xLiveData field is the same object as its xData field, not a copy, so a value posted
     * through either one reaches observers of both.
     */
    val topicsLiveData = topicsData

    val subTopicsData = MutableLiveData<ArrayList<ContactUsSubTopic>>()
    val subTopicsLiveData = subTopicsData

    val trackRequestData = MutableLiveData<TrackRequestResponse>()
    val trackRequestLiveData = trackRequestData

    val trackDetailsData = MutableLiveData<TrackDetailResponseNew>()
    val trackDetailsLiveData = trackDetailsData

    val maskedUserDetailsData = MutableLiveData<TrackDetailResponse>()
    val reopenRequestData = MutableLiveData<ReopenRequestResponse>()

    val savedMapData = MutableLiveData<SavedMapData>()
    val savedMapLiveData = savedMapData

    val savedFormData = MutableLiveData<FormDataList>()
    val savedFormLiveData = savedFormData

    val deletedSaveIdData = MutableLiveData<String>()
    val commentBodyData = MutableLiveData<String>()

    val savedFormExistsData = MutableLiveData<CheckSavedFormResponseData>()
    val savedFormExistsLiveData = savedFormExistsData

    /** An accepted service request (SUBMIT_SERVICE_REQUEST): the server's message and request id. */
    val submitRequestData = MutableLiveData<FormResult>()
    fun fetchSavedForms(RequestTypeId: String) {
        val repositorySaveForm = getRepository()
        val params = HashMap<String, Any>()
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        params["isPreLogin"] = !UserSession.isLoggedIn()
        params["requestTypeId"] = RequestTypeId

        // When logged in with no current service address, both account fields become "" rather
        // than "0".
        if (UserSession.isLoggedIn()) {
            params["AccountNumber"] =
                AddressStore.getServiceAddress()?.getAccountNumber().orEmpty()
            params["UtilityAccountNumber"] =
                AddressStore.getServiceAddress()?.getUtilityAccountNumber().orEmpty()
            params["UserID"] = UserSession.getUserId()
        } else {
            params["AccountNumber"] = "0"
            params["UtilityAccountNumber"] = "0"
            params["UserID"] = "0"
        }

        repositorySaveForm.requestWithOptions(
            "https://api.utility.example/API/Service/GetSavedForms",
            "SERVICE_GET_SAVED_FORM_TAG",
            params
        )
    }

    /**
     * The payload may arrive on a background thread, and postValue is safe to call from there. If
     * several posts for one LiveData happen before the main thread runs, observers see only the
     * last value.
     */
    override fun handleResponse(tag: String?, response: ApiResponse) {
        when (response) {
            is SuccessResponse<*> -> {
                when (tag) {
                    "GET_CONNECT_ME_TOPIC",
                    "GET_SERVICE_TOPIC" -> {
                        val data = response.data
                        if (data is TopicResult) topicsData.postValue(data)
                    }

                    "GET_SERVICE_SUB_TOPIC" -> {
                        val data = response.data
                        // Only the list type is checked. The element type is cast unchecked, so a
                        // list holding other types fails later, when an element is read as
                        // ContactUsSubTopic.
                        if (data is ArrayList<*>) subTopicsData.postValue(
                            data as ArrayList<ContactUsSubTopic>
                        )
                    }

                    "SERVICE_TRCKING_TAG" -> {
                        val data = response.data
                        if (data is TrackRequestResponse) trackRequestData.postValue(data)
                    }

                    "SERVICE_TRACKING_DETAILS_TAG" -> {
                        val data = response.data
                        if (data is TrackDetailResponseNew) {
                            trackDetailsData.postValue(data)
                        }
                    }

                    "GET_MASKED_USER_DETAILS_DATA" -> {
                        val data = response.data
                        if (data is TrackDetailResponse) {
                            maskedUserDetailsData.postValue(data)
                        }
                    }

                    "SERVICE_REOPEN_TAG" -> {
                        val data = response.data
                        if (data is ReopenRequestResponse) {
                            reopenRequestData.postValue(data)
                        }
                    }

                    "PRELOGIN_SERVICE_SAVED_FORMS" -> {
                        val data = response.data
                        if (data is SavedMapData) {
                            savedMapData.postValue(data)
                        }
                    }
                    "SERVICE_GET_SAVED_FORM_TAG" -> {
                        val data = response.data
                        if (data is FormDataList) {
                            savedFormData.postValue(data)
                        }
                    }

                    "DELETE_SAVED_FORMS_TAG" -> {
                        val data = response.data
                        if (data is String) deletedSaveIdData.postValue(data)
                    }

                    "TRACK_REQUEST_COMMENT_BODY" -> {
                        val data = response.data
                        if (data is String) commentBodyData.postValue(data)
                    }

                    "CHECK_IF_SAVED_FORM_EXIST" -> {
                        val data = response.data
                        if (data is CheckSavedFormResponseData) {
                            savedFormExistsData.postValue(data)
                        }
                    }

                    "SUBMIT_SERVICE_REQUEST" -> {
                        val data = response.data
                        if (data is FormResult) submitRequestData.postValue(data)
                    }
                }
            }

            is ErrorResponse -> {
                // Errors from every tag share this one LiveData. The tag travels inside ApiError
                // so observers can filter by request.
                errorLiveData.postValue(
                    ApiError(
                        tag,
                        response.message,
                        response.code
                    )
                )
            }
        }
    }

    /**
     * The provider's value is cast on each call. If it is not a ResultHandler, every request
     * method throws ClassCastException here.
     */
    fun getRepository(): ResultHandler {
        return repositoryProvider.get() as ResultHandler
    }

    /**
     * The server's reply is expected as a String and lands in deletedSaveIdData. Unlike the
     * saved-form fetch, this request sends no UtilityAccountNumber.
     */
    fun deleteSavedForm(SaveID: String) {
        val repositorySaveForm = getRepository()

        val params = HashMap<String, Any>()
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        params["isPreLogin"] = !UserSession.isLoggedIn()
        params["SaveID"] = SaveID
        if (UserSession.isLoggedIn()) {
            params["AccountNumber"] =
                AddressStore.getServiceAddress()?.getAccountNumber().orEmpty()
            params["UserID"] = UserSession.getUserId()
        } else {
            params["AccountNumber"] = "0"
            params["UserID"] = "0"
        }

        repositorySaveForm.requestWithOptions(
            "https://api.utility.example/API/Service/DeleteSavedForms",
            "DELETE_SAVED_FORMS_TAG",
            params
        )
    }

    fun fetchTopics(topicType: String) {
        val repositoryTopic = getRepository()
        val params = HashMap<String, Any>()
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        // TopicType is left out entirely when empty rather than sent blank. This map spells its
        // pre-login key IsPreLogin, with a capital I.
        if (StringUtils.isNotEmpty(topicType)) params["TopicType"] = topicType
        params["GroupId"] = 0
        params["IsPreLogin"] = !UserSession.isLoggedIn()
        repositoryTopic.requestWithOptions(
            "https://api.utility.example/Services/ContactUs/GetAllTopics",
            "GET_CONNECT_ME_TOPIC",
            params
        )
    }

    fun fetchServiceTopics() {
        val repository = getRepository()
        val params = HashMap<String, Any>()
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        params["isPreLogin"] = !UserSession.isLoggedIn()
        // Unlike the other requests, a logged-out call sends no AccountNumber or UserID keys at
        // all, instead of "0".
        if (UserSession.isLoggedIn()) {
            params["AccountNumber"] =
                AddressStore.getServiceAddress()?.getAccountNumber().orEmpty()
            params["UserID"] = UserSession.getUserId()
        }
        repository.requestWithOptions(
            "https://api.utility.example/API/Service/ServiceTopics",
            "GET_SERVICE_TOPIC",
            params
        )
    }

    fun fetchSubmittedForms(requestType: String) {
        val repository = getRepository()
        val params = HashMap<String, Any>()
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        params["isPreLogin"] = !UserSession.isLoggedIn()
        params["requestTypeId"] = requestType
        // These identifiers are fixed at 0 and isTFAEnable is fixed at true for every call. Only
        // the request type, the time offset and the login-based fields vary.
        params["SaveID"] = 0
        params["EncSaveID"] = 0
        params["GroupId"] = 0
        params["OTP"] = 0
        params["isTFAEnable"] = true
        // timeoffset is "" when no utility data is stored. Otherwise it is
        // GetUtilityData.getOffset(), with null turned into "".
        val utilityData = UtilityDataStore.current
        params["timeoffset"] =
            if (utilityData == null) "" else GetUtilityData.getOffset().orEmpty()
        params["ReferenceId"] = 0
        if (UserSession.isLoggedIn()) {
            params["AccountNumber"] = AddressStore.getServiceAddress()?.getAccountNumber().orEmpty()
            params["UtilityAccountNumber"] =
                AddressStore.getServiceAddress()?.getUtilityAccountNumber().orEmpty()
            params["UserID"] = UserSession.getUserId()
        } else {
            params["AccountNumber"] = "0"
            params["UtilityAccountNumber"] = "0"
            params["UserID"] = "0"
        }

        repository.requestWithOptions(
            "https://api.utility.example/Services/Complaint/GetSubmittedForms",
            "SERVICE_TRCKING_TAG",
            params
        )
    }

    fun fetchSavedTemplate(RequestTypeId: String, savedID: String?) {
        val repositorySaveForm = getRepository()
        // The map allows null values, so a null savedID is put in as EncSaveID with a null value
        // instead of the key being left out.
        val params = HashMap<String, Any?>()
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        params["isPreLogin"] = UserSession.isLoggedIn()
        params["EncSaveID"] = savedID
        // AccountNumber is always "0" here, whatever the login state. The reply is expected as
        // SavedMapData and lands in savedMapData.
        params["AccountNumber"] = "0"
        params["RequestTypeId"] = RequestTypeId
        repositorySaveForm.requestWithOptions(
            "https://api.utility.example/API/AboutMyHome/GetSavedTemplateResponse",
            "PRELOGIN_SERVICE_SAVED_FORMS",
            params
        )
    }
}
