package base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.network.ApiError
import app.network.callback.Callback
import response.ApiResponse

/**
 * Base of the view models that send API requests: it is the requests' [Callback] and hands each
 * parsed response to the subclass's handler (named onResponse, handleResponse, handleResult,
 * onApiResponse, handleEvent or onResult by subclass). Errors go to one LiveData.
 */
abstract class BaseViewModel : ViewModel(), Callback {

    /** The request errors the screen shows. */
    val errorLiveData: MutableLiveData<ApiError> = MutableLiveData()

    /** Whether a request of this view model is running; an answer (success or error) sets it false. */
    val loadingState: MutableLiveData<Boolean> = MutableLiveData()

    /** Whether the screen shows its loader while a request runs. */
    var showLoader: Boolean = false

    override fun onResponse(tag: String?, response: ApiResponse?) {
        loadingState.postValue(false)
        if (response == null) return
        handleResponse(tag, response)
        handleResult(tag, response)
        onApiResponse(tag ?: "", response)
        handleEvent(tag, response)
        onResult(tag, response)
    }

    open fun handleResponse(tag: String?, response: ApiResponse) {}
    open fun handleResult(tag: String?, response: ApiResponse) {}
    open fun onApiResponse(tag: String, response: ApiResponse) {}
    open fun handleEvent(tag: String?, response: ApiResponse) {}
    open fun onResult(tag: String?, response: ApiResponse) {}

    /** Tags of the start-up requests. */
    enum class TAGS {
        USERLOGIN_GETID,
        GET_MASTER_URL_TAG,
        GET_ALL_URL_TAG,
        GET_HIDE_SHOW_TAG,
        MOBILE_VALIDATION_TAG,
        SUPPORTED_LANGUAGES
    }
}
