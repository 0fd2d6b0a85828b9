/*
 * Holds the auto pay screens' state. Each request method fills a parameter map from the user
 * session, the stored service address and the language code, then sends it with a tag. onResponse
 * uses that same tag to put a successful payload into one MutableLiveData, so observers watch one
 * field per request. A failure under any tag goes to errorLiveData instead. Enrolling and deleting
 * use one endpoint and differ only in their fields, and the authorization token is also copied
 * into UserSession, where code outside this view model can read it.
 */
package app.billing3

import app.address.AddressStore
import androidx.lifecycle.MutableLiveData
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import app.billing.APPEnrollResponse
import app.billing.DirectDebitData
import app.billing.GetAutoPayData
import app.billing.model.AllPaymentMethodData
import app.billing.model.PaymentToken
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.UserSession
import app.parser.BillRequests
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse
import common.LazyProvider
import common.newParams
import app.network.ApiError
import payment.PaymentApiClient
import base.BaseViewModel

class AutoPayViewModel : BaseViewModel() {


    /**
     * Built on the first get(); the view model itself is handed to the request client.
     */
    val billingRequest = LazyProvider { BillRequests(this) }

    val paymentRequest = LazyProvider { PaymentApiClient(this) }

    val directDebitData = MutableLiveData<ArrayList<DirectDebitData>>()
    val paymentMethodsData = MutableLiveData<List<AllPaymentMethodData>>()
    val paymentTokenData = MutableLiveData<PaymentToken>()
    val paymentProfileData = MutableLiveData<AllPaymentMethodData>()
    // Same LiveData instance as paymentProfileData
    val paymentProfileCopy = paymentProfileData
    val autoPayData = MutableLiveData<ArrayList<GetAutoPayData>>()
    val deleteAutoPayResult = MutableLiveData<APPEnrollResponse>()
    val enrollAutoPayResult = MutableLiveData<APPEnrollResponse>()
    val currentBillData = MutableLiveData<UtilityBillingResponse>()


    /**
     * Tags must match the strings the request methods send, character for character; an unknown
     * tag or a null response changes nothing. Most branches cast without checking, so a payload of
     * another class throws ClassCastException. The three is-checked branches instead skip a
     * mismatched payload and leave their LiveData as it was. Setting .value is only allowed on the
     * main thread.
     */
    override fun onResponse(tag: String?, response: ApiResponse?) {

        when(response) {
            is SuccessResponse<*> ->
                when(tag) {
                    "GET_DIRECT_DEBIT" -> directDebitData.value = response.data as ArrayList<DirectDebitData>
                    "GET_AUTOPAY" -> autoPayData.value = response.data as ArrayList<GetAutoPayData>
                    "GET_CURRENT_BILL" -> currentBillData.value = response.data as UtilityBillingResponse
                    "DELETE_AUTOPAY" -> if (response.data is APPEnrollResponse) deleteAutoPayResult.value = response.data
                    "ENROLL_AUTOPAY" -> if (response.data is APPEnrollResponse) enrollAutoPayResult.value = response.data
                    "GET_AUTHTOKEN_TAG" -> {
                        // Stored in the session before paymentTokenData changes, so an observer
                        // reacting to the LiveData already finds the token in UserSession.
                        UserSession.paymentToken = response.data as PaymentToken
                        paymentTokenData.value = response.data
                    }
                    "GET_PAYMENT_METHOD_TAG" -> paymentMethodsData.value = response.data as List<AllPaymentMethodData>
                    "GET_PAYMENT_PROFILE_BY_TOKEN" -> if (response.data is AllPaymentMethodData) paymentProfileData.value = response.data
                }
            is ErrorResponse -> errorLiveData.value = ApiError(tag, response.message, response.code)
        }
    }

    /** Requests the auto pay (recurring payment) entries of service account [accountNumber] (tag GET_AUTOPAY). */
    fun loadRecurringPayment(accountNumber: String) {
        val map = billingRequest.get().newParams()
        map["UtilityAccountNumber"] = accountNumber
        // With no stored service address, the account fields go out as empty strings rather than
        // being left out; the other methods follow the same rule.
        map["AccountNumber"] = AddressStore.getServiceAddress()?.accountNumber ?: ""
        map["UserID"] = UserSession.getUserId()
        map["LanguageCode"] = AppUtils2.getLanguageCode()
        billingRequest.get().requestWithOptions("https://api.portal.example/API/Billing/GetAccountRecurringPayment", "GET_AUTOPAY", map)
    }

    /**
     * Same endpoint as enrollAutoPay; IsDeleted "1" and the entry's Id mark the call as a removal.
     */
    fun deleteAutoPay(recurringId:String) {
        val map = billingRequest.get().newParams()
        map["LanguageCode"] = AppUtils2.getLanguageCode()
        map["UtilityAccountNumber"] = AddressStore.getServiceAddress()?.utilityAccountNumber ?: ""
        map["AccountNumber"] = AddressStore.getServiceAddress()?.accountNumber ?: ""
        map["UserID"] = UserSession.getUserId()
        map["IsDeleted"] = "1"
        map["Id"] = recurringId
        billingRequest.get().requestWithOptions("https://api.billing.example/API/Billing/SetAccountRecurringPayment", "DELETE_AUTOPAY", map)
    }

    /**
     * paymentType is sent as PaymentSubType and paymentSubType as PayTypeId. A null paymentSubType
     * or tokenId is put into the map as null. PaymentConfigID is always 1.
     */
    fun enrollAutoPay(paymentType: Int, recurringDate: String, paymentSubType: String?, tokenId:String?) {
        val map = billingRequest.get().newParams()
        map["AccountNumber"] = AddressStore.getServiceAddress()?.accountNumber ?: ""
        map["PayTypeId"] = paymentSubType
        map["PayId"] = tokenId
        map["UtilityAccountNumber"] = AddressStore.getServiceAddress()?.utilityAccountNumber ?: ""
        map["RecPaymentDate"] = recurringDate
        map["LanguageCode"] = AppUtils2.getLanguageCode()
        map["UserID"] = UserSession.getUserId()
        map["PaymentConfigID"] = 1
        map["PaymentSubType"] = paymentType
        billingRequest.get().requestWithOptions("https://api.billing.example/API/Billing/SetAccountRecurringPayment", "ENROLL_AUTOPAY", map)
    }

    /**
     * Reads three fields of the same service address and passes the given token as the transaction
     * id; the reply's tag is chosen inside the payment client, not here.
     */
    fun requestPaymentToken(token: String) {

        val customerNumber = AddressStore.getServiceAddress()?.customerNumber ?: ""
        val manageCustomerId = AddressStore.getServiceAddress()?.utilityAccountNumber ?: ""
        // Uses accountId, while the auto pay calls above send accountNumber.
        val accountNumber = AddressStore.getServiceAddress()?.accountId ?: ""
        val tranxId = token
        paymentRequest.get().fetchAllProfiles(customerNumber,manageCustomerId,accountNumber,tranxId)
    }

    fun fetchDirectDebit(customerNumber: String, postCode: String, customerType: String, dateOfBirth: String, abnNumber: String) {
        // Starts from an empty HashMap rather than newParams(), so the map holds only the six
        // fields set below, with no user id or stored account.
        val map = HashMap<String, Any?>()
        map["CustomerNo"] = customerNumber
        map["PostalCode"] = postCode
        map["LanguageCode"] = AppUtils2.getLanguageCode()
        map["CustomerType"] = customerType
        map["DOB"] = dateOfBirth
        map["ABN"] = abnNumber
        billingRequest.get().requestWithOptions("https://api.billing.example/API/Account/GetEBilling", "GET_DIRECT_DEBIT", map)
    }

}
