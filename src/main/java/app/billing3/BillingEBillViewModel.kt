/*
 * Looks up direct-debit data before login and exposes the outcome through LiveData. getDirectDebit
 * builds a body from the caller's identity fields and submits it under the tag "GET_E_BILL".
 * onResponse then matches the returned tag, posting a successful list to eBills or a string for
 * "SET_BILLING_INFO" to billingInfo. Any ErrorResponse becomes an ApiError on errorLiveData.
 */
package app.billing3

import androidx.lifecycle.MutableLiveData

import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import app.parser.BillRequests
import app.network.ApiError
import base.BaseViewModel
import common.LazyProvider
import app.callbacks.AppUtils
import app.callbacks.AppUtils2

/**
 * Billing e-Bill ViewModel.
 */
class BillingEBillViewModel : BaseViewModel() {

    val eBills = MutableLiveData<ArrayList<*>>()
    val billingInfo = MutableLiveData<String>()

    /**
     * The billing API comes from the factory with this view model passed in, obtained through
     * apiLazy rather than at construction.
     */
    val apiLazy = LazyProvider { BillingApiFactory.getBillingApi(this) }

    override fun onResponse(requestName: String?, response: ApiResponse?) {
        if (response is SuccessResponse<*>) {
            when (requestName) {
                "GET_E_BILL" -> {
                    eBills.postValue(response.data as ArrayList<*>)
                }
                "SET_BILLING_INFO" -> {
                    billingInfo.postValue(response.data as String)
                }
            }
        } else if (response is ErrorResponse) {
            errorLiveData.postValue(ApiError(requestName, response.message, response.code))
        }
    }

    fun getDirectDebit(customerNumber: String, postCode: String, customerType: String, dateOfBirth: String, abnNumber: String) {
        val api: BillRequests = apiLazy.get()
        val body = HashMap<String, String?>()
        body.put("CustomerNo", customerNumber)
        body.put("PostalCode", postCode)
        body.put("LanguageCode", AppUtils2.getLanguageCode())
        body.put("CustomerType", customerType)
        body.put("DOB", dateOfBirth)
        body.put("ABN", abnNumber)
        // Sent as the string "1" to mark the call as pre-login, while the utility account number
        // goes out empty.
        body.put("IsPreLogin", "1")
        body.put("UtilityAccountNumber", "")
        api.requestWithOptions(
            "https://billing-api.example/API/Account/GetDirectDebit",
            "GET_E_BILL",
            body
        )
    }
}
