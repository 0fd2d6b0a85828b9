/*
 * Loads prepaid usage, payment and transaction history for the current service address over a date
 * range. Each fetch method builds a parameter map and sends it with a tag. onResponse matches that
 * tag and casts the payload into the matching MutableLiveData, so a fetch call and the field it
 * fills are tied only by the tag string. Errors from any request go to errorLiveData. onResponse
 * also accepts four tags, for bill history and summaries, that the fetch methods here do not send.
 */
package app.billing3

import app.address.AddressStore
import androidx.lifecycle.MutableLiveData
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import app.billing.BillSummaryData
import app.billing.BillingHistoryData
import app.billing.BillingSummaryData
import com.pelnelio.scm.module.billing.model.DailyChargeStatementData
import com.pelnelio.scm.module.billing.model.PrePaidBillingSummaryData
import com.pelnelio.scm.module.billing.model.PrePaidPaymentSummaryData
import app.billing.TransactionStatementData
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.UserSession
import app.parser.BillRequests
import common.LazyProvider
import common.newParams
import app.network.ApiError
import store.UtilityDataStore
import base.BaseViewModel

class BillingHistoryViewModel : BaseViewModel() {

    val billingHistoryData = MutableLiveData<BillingHistoryData>()
    val billSummaryListData = MutableLiveData<ArrayList<BillingSummaryData>>()
    val billSummaryData = MutableLiveData<BillSummaryData>()

    val apiRequest = LazyProvider { BillRequests(this) }
    val prepaidBillingDetailData = MutableLiveData<ArrayList<PrePaidBillingSummaryData>>()
    val prepaidPaymentSummaryData = MutableLiveData<ArrayList<PrePaidPaymentSummaryData>>()
    val prepaidDailyChargeData = MutableLiveData<ArrayList<DailyChargeStatementData>>()
    val transactionStatementData = MutableLiveData<ArrayList<TransactionStatementData>>()

    /**
     * "GET_BILL_SUMMERY" and "GET_BILL_SUMMARY" are separate tags: the first fills a list, the
     * second a single summary. Changing either string breaks whatever sender uses it. The casts
     * are unchecked, so a payload of another class throws ClassCastException. A null response or
     * an unknown tag is ignored.
     */
    override fun onResponse(tag: String?, response: ApiResponse?) {
        when (response) {
            is SuccessResponse<*> ->
                when(tag) {
                    "GET_BILL_HISTORY" -> billingHistoryData.value = response.data as BillingHistoryData
                    "GET_BILL_SUMMERY" -> billSummaryListData.value = response.data as ArrayList<BillingSummaryData>
                    "GET_BILL_SUMMARY" -> billSummaryData.value = response.data as BillSummaryData
                    "GET_BILLING_DETAIL_PREPAID" -> prepaidBillingDetailData.value = response.data as ArrayList<PrePaidBillingSummaryData>
                    "GET_PAYMENT_DETAILS_PREPAID" -> prepaidPaymentSummaryData.value = response.data as ArrayList<PrePaidPaymentSummaryData>
                    "GET_PREPAID_HISTORY_DATA" -> prepaidDailyChargeData.value  = response.data as ArrayList<DailyChargeStatementData>
                    "GET_TRANSACTION_DATA" -> transactionStatementData.value = response.data as ArrayList<TransactionStatementData>
                }
            is ErrorResponse -> errorLiveData.value = ApiError(tag,response.code,response.message)
        }
    }

    /**
     * The dates are passed through exactly as given, with no formatting. GroupId is always 0. The
     * account number comes from accountId.
     */
    fun fetchPrepaidHistory(fromDate:String,toDate:String) {
        val map = apiRequest.get().newParams()
        map["AccountNumber"] = AddressStore.getServiceAddress()?.accountId ?: ""
        map["UserId"] = UserSession.getUserId()
        map["LanguageCode"] = AppUtils2.getLanguageCode()
        map["UtilityAccountNumber"] = AddressStore.getServiceAddress()?.utilityAccountNumber ?: ""
        map["FromDate"] = fromDate
        map["ToDate"] = toDate
        map["GroupId"] = 0
        apiRequest.get().requestWithOptions("https://api.billing.example/Services/PrepaidBilling/GetDailyEnergyStatement","GET_PREPAID_HISTORY_DATA", map)
    }

    /**
     * Sends only the account, user and dates, with no language code or utility account number.
     */
    fun fetchPrepaidPayments(fromDate:String,toDate:String) {
        val params = apiRequest.get().newParams()
        params["AccountNumber"] = AddressStore.getServiceAddress()?.accountId ?: ""
        params["UserID"] = UserSession.getUserId()
        params["FromDate"] = fromDate
        params["ToDate"] = toDate
        apiRequest.get().requestWithOptions("https://api.billing.example/API/Prepaid/GetPaymentDetailsForAccountNumber","GET_PAYMENT_DETAILS_PREPAID", params)
    }

    /**
     * Null dates are put into the map as null.
     */
    fun fetchTransactions(fromDate: String?, toDate: String?) {
        val params = apiRequest.get().newParams()
        params["AccountNumber"] = AddressStore.getServiceAddress()?.accountId ?: ""
        params["UserId"] = UserSession.getUserId()
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        params["UtilityAccountNumber"] = AddressStore.getServiceAddress()?.utilityAccountNumber ?: ""
        params["startDateTime"] = fromDate
        params["endDateTime"]  = toDate
        // Empty string when there is no current store or it has no offset.
        params["offSet"] = UtilityDataStore.current?.getTimeOffset().orEmpty()
        // start 0, length 0 and draw 1 are the same on every call, so only the dates and the
        // account change what is asked for.
        params["start"] = 0
        params["length"] = 0
        params["draw"] = 1
        apiRequest.get().requestWithOptions("https://api.billing.example/Services/PrepaidBilling/GetTransactionsDetails","GET_TRANSACTION_DATA", params)
    }
}
