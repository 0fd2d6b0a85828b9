package app.billing2

import androidx.lifecycle.MutableLiveData
import app.address.AddressStore
import app.callbacks.UserSession
import app.network.ApiError
import app.parser.BillRequests
import base.BaseViewModel
import common.LazyProvider
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse

/** Loads the recurring (auto-pay) payments of one service account for the recurring payments screen. */
class RecurringPaymentViewModel : BaseViewModel() {

    private val requests = LazyProvider { BillRequests(this) }

    /** The recurring payments of the account last loaded. */
    val recurringPayments = MutableLiveData<List<*>>()

    override fun onResponse(tag: String?, response: ApiResponse?) {
        when (response) {
            is SuccessResponse<*> -> if (tag == TAG) recurringPayments.value = response.data as? List<*> ?: emptyList<Any>()
            is ErrorResponse -> errorLiveData.value = ApiError(tag, response.message, response.code)
            else -> {}
        }
    }

    /** Requests the recurring payments of service account [accountNumber] (tag GET_AUTOPAY). */
    fun loadRecurringPayment(accountNumber: String) {
        val params = HashMap<String, Any?>()
        params["UtilityAccountNumber"] = accountNumber
        params["AccountNumber"] = AddressStore.getSelectedAddress()?.getServiceAccountNumber() ?: ""
        params["UserId"] = UserSession.getUserId()
        requests.get().requestWithOptions(URL, TAG, params)
    }

    companion object {
        const val TAG = "GET_AUTOPAY"
        private const val URL = "https://api.portal.example/API/Billing/GetAccountRecurringPayment"
    }
}
