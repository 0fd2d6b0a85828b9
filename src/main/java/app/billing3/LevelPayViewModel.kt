/*
 * Sends the level pay requests (average bill, enrol, un-enrol) through one lazily built
 * BillRequests and turns each answer into a Result on the LiveData for its request code. Each
 * request method fills the map from getRequestParam with the selected service address's account
 * number and other fields, then hands it off with a code that onResponse later matches as its tag.
 * A success publishes the payload cast to that LiveData's type. An error is published both to
 * errorLiveData and as a Failure on the same per-request LiveData, so a screen can watch either.
 */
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
import app.billing.model.LevelPayAmountData
import app.billing2.ActualBillResponse
import app.billing2.Result

/**
 * Publishes each billing call's result to its own LiveData as a [Result], chosen by the request
 * code. Any failure also goes to errorLiveData with that code as requestCode.
 */
class LevelPayViewModel : BaseViewModel() {

    /**
     * Built on first use and then shared by every request method; it is given this view model.
     */
    val request by lazy {
        BillRequests(this)
    }

    val levelPayLiveData: MutableLiveData<Result<LevelPayAmountData>> = MutableLiveData()

    val actualBillLiveData: MutableLiveData<Result<ActualBillResponse>> = MutableLiveData()

    val enrollLiveData: MutableLiveData<Result<EnrollLevelPayData>> = MutableLiveData()

    val statusLiveData: MutableLiveData<Result<LevelPayData>> = MutableLiveData()

    val unEnrollLiveData: MutableLiveData<Result<LevelPayData>> = MutableLiveData()

    override fun onResponse(tag: String?, response: ApiResponse?) {
        when (response) {
            is SuccessResponse<*> -> {
                // A success with a null tag, or with a tag not listed below, updates no LiveData.
                tag?.let {
                    when (tag) {
                        "LEVEL_PAY" -> {
                            levelPayLiveData.value = Result.Success(response.data as LevelPayAmountData)
                        }

                        "LEVEL_PAY_ENROLL" ->
                            enrollLiveData.value = Result.Success(response.data as EnrollLevelPayData)

                        "GET_LEVEL_PAY_ACT_BILL" ->
                            actualBillLiveData.value = Result.Success(ActualBillResponse(response.data as ArrayList<LevelPayActualBillData>))

                        "GET_LEVEL_PAY_STATUS" ->
                            statusLiveData.value = Result.Success(response.data as LevelPayData)

                        "LEVEL_PAY_UN_ENROLL" ->
                            unEnrollLiveData.value = Result.Success(response.data as LevelPayData)
                    }
                }
            }

            is ErrorResponse -> {
                // requestCode carries the tag so errorLiveData observers can tell which call
                // failed; a null tag still reaches errorLiveData but matches no branch below.
                val error = ApiError(requestCode = tag,
                    responseData = response.code, message = response.message)
                errorLiveData.value = error
                // The screen also reads the failure on the request's own LiveData.
                when (tag) {
                    "LEVEL_PAY" -> levelPayLiveData.value = Result.Failure(error)
                    "LEVEL_PAY_ENROLL" -> enrollLiveData.value = Result.Failure(error)
                    "GET_LEVEL_PAY_ACT_BILL" -> actualBillLiveData.value = Result.Failure(error)
                    "GET_LEVEL_PAY_STATUS" -> statusLiveData.value = Result.Failure(error)
                    "LEVEL_PAY_UN_ENROLL" -> unEnrollLiveData.value = Result.Failure(error)
                }
            }
        }
    }

    /**
     * Sends the account number and user id; the answer comes back under tag LEVEL_PAY and lands on
     * levelPayLiveData.
     */
    fun fetchAverageBill() {

        val requestModel = request
        val params = requestModel.getRequestParam()
        // With no selected service address an empty AccountNumber is sent instead of failing.
        params["AccountNumber"] = AddressStore.getServiceAddress()?.accountNumber ?: ""
        params["UserID"] = UserSession.getUserId()

        requestModel.requestWithOptions(
            url = "https://api.utility.example/API/Billing/GetAvgBill",
            requestCode = "LEVEL_PAY",
            params = params,
        )
    }

    /**
     * Enrolment and un-enrolment share one endpoint and differ in Mode: "0" here, "1" in
     * unEnrollLevelPay.
     */
    fun enrollLevelPay() {

        val requestModel = request
        val params = requestModel.getRequestParam()
        params["AccountNumber"] = AddressStore.getServiceAddress()?.accountNumber ?: ""
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        params["Mode"] = "0"

        requestModel.requestWithOptions(
            url = "https://api.utility.example/API/Billing/EnrollLevelPlan",
            requestCode = "LEVEL_PAY_ENROLL",
            params = params,
        )
    }

    /**
     * isAverageBilling is sent as text, so 1 becomes "1"; the answer is published on
     * unEnrollLiveData.
     */
    fun unEnrollLevelPay(isAverageBilling: Int) {

        val requestModel = request
        val params = requestModel.getRequestParam()
        params["AccountNumber"] = AddressStore.getServiceAddress()?.accountNumber ?: ""
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        params["Mode"] = "1"
        params["IsAverageBilling"] = isAverageBilling.toString()

        requestModel.requestWithOptions(
            url = "https://api.utility.example/API/Billing/EnrollLevelPlan",
            requestCode = "LEVEL_PAY_UN_ENROLL",
            params = params,
        )
    }
}
