/*
 * Reads and changes text-to-pay and payment profile data for the selected account. Requests go out
 * through lazily built BillRequests or PaymentApiClient instances given this view model.
 * onResponse routes each successful answer by its tag to a LiveData, and errors of any tag go to
 * errorLiveData as an ApiError.
 */
package app.billing3

import base.BaseViewModel
import app.billing.model.TextToPayResponse
import payment.PaymentApiClient
import app.parser.BillRequests
import app.network.ApiError
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.address.AddressStore
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.UserSession
import app.billing.model.AllPaymentMethodData
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse
import app.notification.model.NotificationPreference

class TextToPayViewModel : BaseViewModel() {

    val paymentRequest by lazy {
        BillRequests(this)
    }

    /**
     * Built on first use; removePaymentMethod issues its call through it.
     */
    val paymentMethodRequest by lazy {
        PaymentApiClient(this)
    }

    private val updateTextToPayRequest by lazy {
        BillRequests(this)
    }

    val textToPayLiveData: MutableLiveData<TextToPayResponse> = MutableLiveData()

    val unEnrolledTextToPayLiveData: MutableLiveData<String> = MutableLiveData()

    val setTextToPayLiveData: MutableLiveData<String> = MutableLiveData()

    val resendVerificationTextLiveData: MutableLiveData<String> = MutableLiveData()

    private val currentBillLiveData: MutableLiveData<UtilityBillingResponse> = MutableLiveData()


    val paymentProfileLiveData: MutableLiveData<AllPaymentMethodData> =
        MutableLiveData()

    /**
     * Exposes paymentProfileLiveData's values through a type without setters.
     */
    val paymentProfileAliasLiveData: LiveData<AllPaymentMethodData> = paymentProfileLiveData

    val paymentMethodTagsLiveData: MutableLiveData<List<AllPaymentMethodData>> = MutableLiveData()

    private val preferenceLiveData = MutableLiveData<NotificationPreference>()


    /**
     * The branches that test the payload's type drop a mismatch and leave their LiveData
     * unchanged.
     */
    override fun onResponse(tag: String?, response: ApiResponse?) {
        when (response) {
            is SuccessResponse<*> -> when (tag) {
                "GET_TEXT_TO_PAY" -> {
                    if (response.data is TextToPayResponse) {
                        textToPayLiveData.value = (response.data as TextToPayResponse)
                    }
                }

                "UN_ENROLLED_TEXT_TO_PAY" -> {
                    if (response.data is String) {
                        unEnrolledTextToPayLiveData.value = (response.data as String)
                    }
                }

                "SET_TEXT_TO_PAY" -> {
                    if (response.data is String) {
                        setTextToPayLiveData.value = (response.data as String)
                    }
                }

                "RESEND_VERIFICATION_TEXT" -> {
                    if (response.data is String) {
                        resendVerificationTextLiveData.value = (response.data as String)
                    }
                }

                "GET_CURRENT_BILL" ->
                    currentBillLiveData.value = (response.data as UtilityBillingResponse)


                "GET_PAYMENT_PROFILE_BY_TOKEN",
                ->
                    if (response.data is AllPaymentMethodData) {
                        paymentProfileLiveData.value = (response.data as AllPaymentMethodData)
                    }

                "GET_PAYMENT_METHOD_TAG" ->
                    paymentMethodTagsLiveData.value =
                        (response.data as List<AllPaymentMethodData>)

                "GET_PREFERENCE" -> {
                    if (response.data is NotificationPreference) {
                        preferenceLiveData.value = (response.data as NotificationPreference)
                    }
                }

                else -> {}
            }

            is ErrorResponse -> errorLiveData.value = ApiError(requestCode = tag,
                responseData = response.code,
                message = response.message)
        }
    }


    /** Requests the selected account's text-to-pay enrolment (tag GET_TEXT_TO_PAY). */
    fun fetchTextToPay() {
        // A fresh map is built rather than one from getRequestParam, so only these three entries
        // are sent.
        val params = HashMap<String, Any?>()
        params["UserId"] = UserSession.getUserId()
        // With no selected service address an empty AccountNumber is sent.
        params["AccountNumber"] = AddressStore.getServiceAddress()?.accountNumber ?: ""
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        // The positional arguments are the endpoint, the request code, then the params.
        paymentRequest.requestWithOptions("https://api.utility.example/API/Billing/GetTextToPay", "GET_TEXT_TO_PAY", params)
    }

    /**
     * Asks for the profile of paymentToken on the selected account's utility account number via
     * fetchProfileByToken.
     */
    fun removePaymentMethod(paymentToken: String) {
        // The safe call makes this null when no service address is selected, because orEmpty only
        // runs on a present address; the orEmpty at the call then turns that null into an empty
        // string.
        val accountNumber = AddressStore.getServiceAddress()?.utilityAccountNumber?.orEmpty()
        val request = paymentMethodRequest
        request.fetchProfileByToken(accountNumber.orEmpty(), paymentToken)
    }

}
