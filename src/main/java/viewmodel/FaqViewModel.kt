package viewmodel

import androidx.lifecycle.h0_2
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

    val faqCustomerResponse = h0_2<Any>()
    val faqModulesResponse = h0_2<Any>()

    override fun onResponse(tag: String?, response: ApiResponse?) {
        when (response) {
            is SuccessResponse<*> -> when (tag) {
                "GET_FAQ" -> response.data?.let { faqCustomerResponse.j(it) }
                "GET_FAQ_MODULES" -> response.data?.let { faqModulesResponse.j(it) }
            }
            is ErrorResponse -> errorLiveData.j(ApiError(tag, response.message, response.code))
            else -> {}
        }
    }
}
