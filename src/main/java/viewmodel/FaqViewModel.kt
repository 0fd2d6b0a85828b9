package viewmodel

import androidx.lifecycle.MutableLiveData
import app.efficiency.api.ApiRequest
import app.network.ApiError
import base.BaseViewModel
import common.LazyProvider
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse

/** The FAQ screen's data: the module list and the FAQ list of a module, and request errors. */
class FaqViewModel : BaseViewModel() {
    /** The FAQ request client, built on first use. */
    val repository: LazyProvider<ApiRequest> = LazyProvider { ApiRequest(this) }

    val faqCustomerResponse = MutableLiveData<Any>()
    val faqModulesResponse = MutableLiveData<Any>()

    override fun onResponse(tag: String?, response: ApiResponse?) {
        when (response) {
            is SuccessResponse<*> -> when (tag) {
                "GET_FAQ" -> response.data?.let { faqCustomerResponse.postValue(it) }
                "GET_FAQ_MODULES" -> response.data?.let { faqModulesResponse.postValue(it) }
            }
            is ErrorResponse -> errorLiveData.postValue(ApiError(tag, response.message, response.code))
            else -> {}
        }
    }
}
