/*
 * Drives payment-plan requests and publishes each reply on a LiveData chosen by its request tag.
 * Each request method starts from accountParams(), which reads the user id, the selected service
 * address's account number (empty when none is selected) and the language code. It then adds its
 * own fields with map +, where a later map's key replaces an earlier one: if paymentDetails also
 * held "StartDate", savePaymentPlan would send plan.startDate instead. The merged map goes through
 * apiLazy to requestWithOptions, and onResponse routes the tagged reply back.
 */
package app.billing3

import app.billing.BillSummary
import app.billing.ItemList
import androidx.lifecycle.MutableLiveData

import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import app.network.ApiError
import base.BaseViewModel
import common.LazyProvider
import app.address.AddressStore
import app.billing.PaymentPlan
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.UserSession

/**
 * ViewModel for Payment Plan API operations.
 */
class PaymentPlanViewModel : BaseViewModel() {

    /**
     * Filled from GET_UNPAID_BILLS, the reply to getUnpaidBills.
     */
    val unpaidBills = MutableLiveData<BillSummary>()
    val directDebits = MutableLiveData<ArrayList<*>>()
    val paymentMethodsForPlan = MutableLiveData<ArrayList<*>>()
    /**
     * generatedSchedule and savedPaymentPlan both hold ItemList, from GENERATE_BILL_SCHEDULE and
     * SAVE_PAYMENT_PLAN respectively.
     */
    val generatedSchedule = MutableLiveData<ItemList>()
    val savedPaymentPlan = MutableLiveData<ItemList>()
    val customerPaymentPlan = MutableLiveData<ItemList>()
    val cancelPaymentPlanResult = MutableLiveData<String>()
    val updatedPaymentMethod = MutableLiveData<ItemList>()

    init {
        // Created but never stored or read
        LazyProvider { BillingApiFactory.getBillingApi(this) }
    }

    /**
     * Every request method here reaches the API through this provider, which asks the factory with
     * this view model as its argument.
     */
    val apiLazy = LazyProvider { BillingApiFactory.getBillingApi(this) }

    override fun onResponse(requestName: String?, response: ApiResponse?) {
        // A null response matches neither branch and is ignored. A success whose tag is not listed
        // posts nothing, and a payload of the wrong type throws at its cast.
        when { response is SuccessResponse<*> -> when (requestName) {
                "GET_UNPAID_BILLS" -> unpaidBills.postValue(
                    response.data as BillSummary
                )

                "GET_DIRECT_DEBIT" -> directDebits.postValue(
                    response.data as ArrayList<*>
                )

                "GET_PAYMENT_METHOD_FOR_PAYMENT_PLAN" -> paymentMethodsForPlan.postValue(
                    response.data as ArrayList<*>
                )

                "GENERATE_BILL_SCHEDULE" -> generatedSchedule.postValue(
                    response.data as ItemList
                )

                "SAVE_PAYMENT_PLAN" -> savedPaymentPlan.postValue(
                    response.data as ItemList
                )

                "GET_CUSTOMER_PAYMENT_PLAN" -> customerPaymentPlan.postValue(
                    response.data as ItemList
                )

                "CANCEL_PAYMENT_PLAN" -> cancelPaymentPlanResult.postValue(
                    response.data as String
                )

                "UPDATE_PAYMENT_METHOD_FOR_PAYMENT_PLAN" -> updatedPaymentMethod.postValue(
                    response.data as ItemList
                )
            }

            // Errors are forwarded with the server's message and code unchanged, whatever the tag.
            response is ErrorResponse -> errorLiveData.postValue(ApiError(requestName, response.message, response.code))
        }
    }

    /** The selected account's request parameters (user, account, language). */
    private fun accountParams(): HashMap<String, Any?> = hashMapOf(
        "UserID" to UserSession.getUserId(),
        "AccountNumber" to (AddressStore.getServiceAddress()?.accountNumber ?: ""),
        "LanguageCode" to AppUtils2.getLanguageCode()
    )

    /** Requests the account's unpaid bills' total (tag GET_UNPAID_BILLS), the amount a plan covers. */
    fun getUnpaidBills() =
        apiLazy.get().requestWithOptions("https://api.billing.example/API/Billing/GetUnpaidBills", "GET_UNPAID_BILLS", accountParams())

    /** Requests the instalment schedule of [amount] from [startDate] (yyyy-MM-dd), every [frequency] for [duration] months (tag GENERATE_BILL_SCHEDULE). */
    fun generateBillSchedule(amount: String, startDate: String, frequency: String, duration: String) =
        apiLazy.get().requestWithOptions("https://api.billing.example/API/Billing/GenerateBillSchedule", "GENERATE_BILL_SCHEDULE",
            accountParams() + mapOf("Amount" to amount, "StartDate" to startDate, "Frequency" to frequency, "Duration" to duration))

    /** Saves the plan of [plan] paid with [paymentDetails] (tag SAVE_PAYMENT_PLAN). */
    fun savePaymentPlan(plan: PaymentPlan, paymentDetails: Map<String, Any?>) =
        apiLazy.get().requestWithOptions("https://api.billing.example/API/Billing/SavePaymentPlan", "SAVE_PAYMENT_PLAN",
            accountParams() + paymentDetails + mapOf("StartDate" to plan.startDate, "Frequency" to plan.instalmentFrequency))
}
