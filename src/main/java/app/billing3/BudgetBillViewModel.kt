/*
 * Reads and saves the budget bill setting of the current service account. The reply to
 * fetchMyBudgetBill arrives in myBudgetBillData. The reply to setBudgetBill sets both
 * budgetMessageData and statusData. A refused save posts to errorLiveData and also to statusData.
 * currentBudget and predictedAmount are plain fields that fetchGetType overwrites, not LiveData,
 * so nothing is notified when they change.
 */
package app.billing3

import app.address.AddressStore
import androidx.lifecycle.MutableLiveData
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import app.billing.PaymentDetails as AllBudgetMyBillData
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.UserSession
import app.parser.BillRequests
import common.LazyProvider
import common.newParams
import app.network.ApiError
import base.BaseViewModel

class BudgetBillViewModel : BaseViewModel() {

    val budgetRequest = LazyProvider { BillRequests(this) }

    val budgetMessageData = MutableLiveData<String>()
    val myBudgetBillData = MutableLiveData<AllBudgetMyBillData>()

    /** Outcome of a budget save: true on success, else the Exception. */
    val statusData = MutableLiveData<Any>()

    /** The last bill's budget and predicted (zip average) amounts, as whole numbers. */
    var currentBudget: Int = 0
    var predictedAmount: Int = 0

    /** Keeps the chart's current budget and predicted amount. */
    fun fetchGetType(current: Int, predicted: Int) {
        currentBudget = current
        predictedAmount = predicted
    }

    override fun onResponse(tag: String?, response: ApiResponse?) {
        when (response) {
            is SuccessResponse<*> ->
                when (tag) {
                    "SET_BUDGET_MY_BILL_DATA" -> {
                        // The message is set before statusData, so an observer reacting to true
                        // can already read it.
                        budgetMessageData.value =  response.data as String
                        statusData.value = true
                    }
                    "GET_BUDGET_MY_BILL_DATA" -> myBudgetBillData.value =  response.data as AllBudgetMyBillData
                }
            is ErrorResponse -> {
                errorLiveData.value = ApiError(tag,response.code,response.message)
                // A refused save is reported with the server's message.
                if (tag == "SET_BUDGET_MY_BILL_DATA") statusData.value = Exception(response.message)
            }
        }
    }

    /**
     * Fills myBudgetBillData on success; the account number comes from accountId and is empty
     * without a stored address.
     */
    fun fetchMyBudgetBill() {
        val params = budgetRequest.get().newParams()
        params["AccountNumber"] = AddressStore.getServiceAddress()?.accountId ?: ""
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        params["UserID"] = UserSession.getUserId()
        params["UtilityAccountNumber"]  = AddressStore.getServiceAddress()?.utilityAccountNumber ?:  ""
        AddressStore.getServiceAddress()
        budgetRequest.get().requestWithOptions("https://api.billing.example/API/Billing/GetMyBudgetBill","GET_BUDGET_MY_BILL_DATA", params)
    }

    /**
     * amount is sent exactly as given, null included; the result arrives as true or an Exception
     * in statusData.
     */
    fun setBudgetBill(notify:Int,amount:String?) {
        val params = budgetRequest.get().newParams()
        params["AccountNumber"] = AddressStore.getServiceAddress()?.accountId ?:  ""
        params["Amount"] = amount
        params["Notify"] = notify
        params["UserID"] = UserSession.getUserId()
        budgetRequest.get().requestWithOptions("https://api.billing.example/API/Billing/SetBudgetBill","SET_BUDGET_MY_BILL_DATA", params)
    }


}
