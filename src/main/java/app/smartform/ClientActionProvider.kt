package app.smartform

import androidx.lifecycle.h0_2
import app.network.ApiError
import base.BaseViewModel
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse

/** View model of a smart form: the form's fields as the server sends them. */
class ClientActionProvider : BaseViewModel() {

    /** The form's fields, set on each successful reply. */
    val fieldsState: h0_2<List<*>> = h0_2()

    override fun handleResponse(tag: String?, response: ApiResponse) {
        when (response) {
            is SuccessResponse<*> -> (response.data as? List<*>)?.let { fieldsState.j(it) }
            is ErrorResponse -> errorLiveData.j(ApiError(tag, response.message, response.code))
            else -> {}
        }
    }
}
