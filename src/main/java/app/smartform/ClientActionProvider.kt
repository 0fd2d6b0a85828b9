package app.smartform

import androidx.lifecycle.MutableLiveData
import app.form.FormResult
import app.network.ApiError
import app.service.ClientActionHandler
import base.BaseViewModel
import common.LazyProvider
import payment2.ServiceFactory
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse

/**
 * View model of a smart form: the form's fields as the server sends them, a saved form's values, and the answers
 * to submitting and saving it. Its client is [ClientActionHandler] (payment2.ServiceFactory kind 8).
 */
class ClientActionProvider : BaseViewModel() {

    val repository = LazyProvider(ServiceFactory(this, 8))

    /** The form's fields, set on each successful reply. */
    val fieldsState: MutableLiveData<List<*>> = MutableLiveData()

    /** A saved form's values (GET_TEMPLATE_RESPONSE rows). */
    val savedValuesState: MutableLiveData<List<*>> = MutableLiveData()

    /** A submitted form's answer (its request number among the values). */
    val submitState: MutableLiveData<FormResult> = MutableLiveData()

    /** A saved form's answer. */
    val saveState: MutableLiveData<Any> = MutableLiveData()

    /** Sends request [tag] to [url] with [params]. */
    fun send(url: String, tag: String, params: Map<String, Any?>) =
        (repository.get() as ClientActionHandler).requestWithOptions(url, tag, params)

    override fun handleResponse(tag: String?, response: ApiResponse) {
        when (response) {
            is SuccessResponse<*> -> when (tag) {
                "GET_TEMPLATE_RESPONSE" -> (response.data as? List<*>)?.let { savedValuesState.postValue(it) }
                "SUBMIT_SERVICE_REQUEST", "SUBMIT_CONNECT_ME_REQUEST" -> (response.data as? FormResult)?.let { submitState.postValue(it) }
                "SAVE_SERVICE_REQUEST", "SAVE_CONNECT_ME_REQUEST" -> response.data?.let { saveState.postValue(it) }
                else -> (response.data as? List<*>)?.let { fieldsState.postValue(it) }
            }
            is ErrorResponse -> errorLiveData.postValue(ApiError(tag, response.message, response.code))
            else -> {}
        }
    }
}
