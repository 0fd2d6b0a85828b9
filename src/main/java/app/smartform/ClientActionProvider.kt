package app.smartform

import androidx.lifecycle.h0_2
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
    val fieldsState: h0_2<List<*>> = h0_2()

    /** A saved form's values (GET_TEMPLATE_RESPONSE rows). */
    val savedValuesState: h0_2<List<*>> = h0_2()

    /** A submitted form's answer (its request number among the values). */
    val submitState: h0_2<FormResult> = h0_2()

    /** A saved form's answer. */
    val saveState: h0_2<Any> = h0_2()

    /** Sends request [tag] to [url] with [params]. */
    fun send(url: String, tag: String, params: Map<String, Any?>) =
        (repository.get() as ClientActionHandler).requestWithOptions(url, tag, params)

    override fun handleResponse(tag: String?, response: ApiResponse) {
        when (response) {
            is SuccessResponse<*> -> when (tag) {
                "GET_TEMPLATE_RESPONSE" -> (response.data as? List<*>)?.let { savedValuesState.j(it) }
                "SUBMIT_SERVICE_REQUEST", "SUBMIT_CONNECT_ME_REQUEST" -> (response.data as? FormResult)?.let { submitState.j(it) }
                "SAVE_SERVICE_REQUEST", "SAVE_CONNECT_ME_REQUEST" -> response.data?.let { saveState.j(it) }
                else -> (response.data as? List<*>)?.let { fieldsState.j(it) }
            }
            is ErrorResponse -> errorLiveData.j(ApiError(tag, response.message, response.code))
            else -> {}
        }
    }
}
