package app.billing3

import base.BaseViewModel
import app.billing.model.EnrollLevelPayData
import app.billing.model.LevelPayData
import app.billing.model.LevelPayActualBillData
import app.parser.BillRequests
import app.providers.getRequestParam
import app.network.ApiError
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import androidx.lifecycle.MutableLiveData
import app.callbacks.UserSession
import app.callbacks.AppUtils2
import app.network.request.requestWithOptions
import app.address.AddressStore

/**
 * Publishes each billing call's result to its own LiveData, chosen by the request code. Any
 * failure goes to errorLiveData with that code as requestCode.
 */
class LevelPayViewModel : BaseViewModel() {

    val request by lazy {
        BillRequests(this)
    }

    /** [request] (the name the level pay actions use). */
    val repository: BillRequests get() = request

    val levelPayLiveData: MutableLiveData<String> = MutableLiveData()

    val actualBillLiveData: MutableLiveData<ArrayList<LevelPayActualBillData>> = MutableLiveData()

    val enrollLiveData: MutableLiveData<EnrollLevelPayData> = MutableLiveData()

    val statusLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val unEnrollLiveData: MutableLiveData<LevelPayData> = MutableLiveData()

    override fun onResponse(tag: String?, response: ApiResponse?) {
        when (response) {
            is SuccessResponse<*> -> {
                // A success with a null tag, or a tag not listed below, is dropped without notice.
                tag?.let {
                    // These casts are not type-checked first, so a payload of another type throws
                    // ClassCastException. The ArrayList cast does not check element types.
                    when (tag) {
                        "LEVEL_PAY" -> {
                            levelPayLiveData.value = response.data as String
                        }

                        "LEVEL_PAY_ENROLL" ->
                            enrollLiveData.value = response.data as EnrollLevelPayData

                        "GET_LEVEL_PAY_ACT_BILL" ->
                            actualBillLiveData.value = response.data as ArrayList<LevelPayActualBillData>

                        "GET_LEVEL_PAY_STATUS" ->
                            statusLiveData.value = response.data as Boolean

                        "LEVEL_PAY_UN_ENROLL" ->
                            unEnrollLiveData.value = response.data as LevelPayData
                    }
                }
            }

            is ErrorResponse -> errorLiveData.value = ApiError(requestCode = tag,
                responseData = response.responseData, message = response.message)
        }
    }

    fun fetchAverageBill() {

        val requestModel = request
        val params = requestModel.getRequestParam()
        // With no selected service address, an empty account number is sent rather than skipping
        // the request.
        params["AccountNumber"] = AddressStore.getSelectedServiceAddress()?.accountNumber ?: ""
        params["UserID"] = UserSession.getUserId()

        requestModel.requestWithOptions(
            url = "https://api.utility.example/API/Billing/GetAvgBill",
            requestCode = "LEVEL_PAY",
            params = params,
        )
    }

    fun enrollLevelPay() {

        val requestModel = request
        val params = requestModel.getRequestParam()
        params["AccountNumber"] = AddressStore.getSelectedServiceAddress()?.accountNumber ?: ""
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        // Enrolling and unenrolling share one endpoint and differ only by Mode ("0" here, "1"
        // below). Their request codes keep the two results apart.
        params["Mode"] = "0"

        requestModel.requestWithOptions(
            url = "https://api.utility.example/API/Billing/EnrollLevelPlan",
            requestCode = "LEVEL_PAY_ENROLL",
            params = params,
        )
    }

    fun unEnrollLevelPay(isAverageBilling: Int) {

        val requestModel = request
        val params = requestModel.getRequestParam()
        params["AccountNumber"] = AddressStore.getSelectedServiceAddress()?.accountNumber ?: ""
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        params["Mode"] = "1"
        // Sent as a decimal string, so 1 becomes "1".
        params["IsAverageBilling"] = isAverageBilling.toString()

        requestModel.requestWithOptions(
            url = "https://api.utility.example/API/Billing/EnrollLevelPlan",
            requestCode = "LEVEL_PAY_UN_ENROLL",
            params = params,
        )
    }
}
