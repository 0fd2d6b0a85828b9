package app.payment

import androidx.lifecycle.MutableLiveData
import app.address.AddressStore
import app.billing.model.PaymentMethod
import app.billing.model.PaymentToken
import app.billing.model.PaymentRemoveEvent
import app.billing.DebitItem
import app.billing.NameValue
import model.BankRouting
import app.callbacks.UserSession
import app.network.ApiError
import app.parser.BillRequests
import base.BaseViewModel
import payment.PaymentApiClient
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import java.util.HashMap
import network.request.BaseApiClient

/**
 * The account's saved payment methods (cards, bank accounts, wallets) for the choose and manage screens:
 * loads them, removes one, makes one the default, and reads the auto pay enrolment. Each answer goes to
 * its own LiveData; failures go to errorLiveData.
 */
class PaymentViewModel : BaseViewModel() {

    /** The payment-profile service (saved methods). */
    val paymentClient = PaymentApiClient(this)

    /** The billing service (auto pay enrolment). */
    val repository = BillRequests(this)

    /** The saved methods (GET_PAYMENT_METHOD_TAG), for the choose screen. */
    val paymentMethodsData = MutableLiveData<ArrayList<PaymentMethod>>()

    /** The payment service's token (GET_AUTHTOKEN_TAG), for the choose screen. */
    val tokenData = MutableLiveData<PaymentToken>()

    /** The payment service's token, after which the manage screen runs its pending action. */
    val paymentDetailLiveData = MutableLiveData<Any>()

    /** The saved methods, for the manage screen. */
    val autoPayLiveData = MutableLiveData<Any>()

    /** A method was made the default (UPDATE_DEFAULT_CARD_TAG): the server's message. */
    val addPaymentMethodLiveData = MutableLiveData<Any>()

    /** A method was removed (DELETE_CREDIT_CARD_TAG): the server's message. */
    val updatePaymentMethodLiveData = MutableLiveData<Any>()

    /** The auto pay enrolment (GET_AUTOPAY): its payment rows. */
    val makeDefaultLiveData = MutableLiveData<Any>()

    /** Whether the account has scheduled payments (an answer to GET_SCHEDULED_PAYMENT_LIST). */
    val scheduledPaymentsData = MutableLiveData<Boolean>()

    /** The outcome of a wallet-screen request other than adding the wallet. */
    val paymentState = MutableLiveData<PaymentAction>()

    /** The outcome of adding a wallet (ADD_WALLET_PROFILE): success, or failure with the server's message. */
    val baseState = MutableLiveData<BaseApiClient.BaseApiResponse>()

    /** Hands out the billing service (the bank form's ACH type request). */
    val billRequestsProvider = androidx.core.util.Supplier<BaseApiClient> { repository }

    /** A bank account or card was saved (UPDATE_PAYMENT_METHOD_TAG, UPDATE_CREDIT_CARD_TAG): the server's message. */
    val achTypes = MutableLiveData<PaymentRemoveEvent>()

    /** The bank a routing number belongs to (GET_ROUTING_NUMBER). */
    val routingNumber = MutableLiveData<BankRouting>()

    /** The ACH (bank account) types (GET_ACH_TYPE), as code/name pairs. */
    val updateResult = MutableLiveData<ArrayList<NameValue>>()

    /** The account's debit items, for the bank form; no request of this view model fills it. */
    val deleteResult = MutableLiveData<ArrayList<DebitItem>>()

    /** Saves the bank account [paymentMethod] to the user's payment profiles. */
    fun submitPaymentMethod(paymentMethod: PaymentMethod) {
        val params = HashMap<String, Any?>()
        PaymentApiClient.buildBankAccountParams(UserSession.getUserId(), paymentMethod, params)
        paymentClient.requestWithOptions("$PROFILE_API/Bank", "UPDATE_PAYMENT_METHOD_TAG", params)
    }

    /** Saves the card [paymentMethod] (a new one, or the saved one whose token it carries) to the user's payment profiles. */
    fun saveCard(paymentMethod: PaymentMethod) {
        val params = HashMap<String, Any>()
        PaymentApiClient.buildCardParams(UserSession.getUserId(), paymentMethod, params)
        paymentClient.requestWithOptions("$PROFILE_API/Card", "UPDATE_CREDIT_CARD_TAG", params)
    }

    /** The billing client that reads the auto pay enrolment. */
    fun getPaymentRequester(): BillRequests = repository

    /** Requests the saved methods of the signed-in user (the service keys them by user id). */
    fun getPaymentMethods(
        accountNumber: String?,
        utilityAccountNumber: String?,
        customerNumber: String?,
        billingAccountNumber: String?,
        showLoader: Boolean
    ) {
        this.showLoader = showLoader
        paymentClient.fetchAllProfiles(
            UserSession.getUserId(),
            utilityAccountNumber.orEmpty(),
            accountNumber ?: billingAccountNumber.orEmpty(),
            ""
        )
    }

    /** As [getPaymentMethods], for the current address (the bill screen's load after its auto pay lookup); none without one. */
    fun loadPaymentMethods() {
        val address = AddressStore.getServiceAddress() ?: return
        getPaymentMethods(address.accountNumber, address.utilityAccountNumber, null, null, false)
    }

    /** As [getPaymentMethods], for the choose screen (service address ids; the selected card is kept by the screen). */
    fun loadPaymentMethods(
        addressId: String?,
        premiseId: String?,
        serviceId: String?,
        selectedCardNumber: String?,
        showLoader: Boolean
    ) = getPaymentMethods(addressId, premiseId, serviceId, null, showLoader)

    /** As [loadPaymentMethods] for the stored service address (the choose screen's retry); nothing without one. */
    fun getPaymentMethods(selectedCardNumber: String?) {
        val address = app.address.AddressStore.getServiceAddress() ?: return
        loadPaymentMethods(address.getAddressId(), address.getPremiseId(), address.getServiceId(), selectedCardNumber, true)
    }

    /** Makes [paymentMethod] the default method of the account ([premiseId], [accountId]). */
    fun addPaymentMethod(premiseId: String?, accountId: String?, paymentMethod: PaymentMethod) {
        paymentMethod.setDefaultPayment = true
        val params = HashMap<String, Any>()
        if (paymentMethod.paymentType == BANK) {
            PaymentApiClient.buildBankAccountParams(UserSession.getUserId(), paymentMethod, params)
        } else {
            PaymentApiClient.buildCardParams(UserSession.getUserId(), paymentMethod, params)
        }
        params["premiseId"] = premiseId.orEmpty()
        params["accountId"] = accountId.orEmpty()
        params["token"] = paymentMethod.token.orEmpty()
        paymentClient.requestWithOptions("$PROFILE_API/UpdateProfile", "UPDATE_DEFAULT_CARD_TAG", params)
    }

    /** Removes [paymentMethod] from the saved methods. */
    fun removePaymentMethod(paymentMethod: PaymentMethod) {
        val params = HashMap<String, Any?>()
        params["accountNumber"] = paymentMethod.accountNumber
        params["billingAccountNumber"] = paymentMethod.billingAccountNumber
        paymentClient.requestWithOptions(
            "$PROFILE_API/DeleteProfile/${UserSession.getUserId()}/${paymentMethod.token ?: paymentMethod.id}",
            "DELETE_CREDIT_CARD_TAG",
            params
        )
    }

    /**
     * Saves the wallet [wallet] (PayPal, Google Pay or Venmo, [paymentMethodType] 5, 6 or 7) to the user's
     * payment profiles.
     */
    fun addWalletProfile(paymentMethodType: Int, wallet: PaymentMethod) {
        val params = HashMap<String, Any?>()
        params["userId"] = UserSession.getUserId()
        params["paymentMethodType"] = paymentMethodType
        params["type"] = wallet.type
        params["token"] = wallet.token.orEmpty()
        params["email"] = wallet.email
        params["firstName"] = wallet.firstName
        params["lastName"] = wallet.lastName
        params["address"] = wallet.addressLine1
        params["city"] = wallet.city
        params["state"] = wallet.state
        params["zipCode"] = wallet.zipCode
        params["isDefault"] = wallet.setDefaultPayment
        paymentClient.requestWithOptions("$PROFILE_API/AddWalletProfile", "ADD_WALLET_PROFILE", params)
    }

    override fun onResponse(tag: String?, response: ApiResponse?) {
        if (tag == "ADD_WALLET_PROFILE") {
            when (response) {
                is SuccessResponse<*> -> baseState.postValue(BaseApiClient.BaseApiResponse(tag, true, response.data?.toString()))
                is ErrorResponse -> baseState.postValue(BaseApiClient.BaseApiResponse(tag, false, response.message))
                else -> {}
            }
            return
        }
        when (response) {
            is SuccessResponse<*> -> onSuccess(tag, response.data)
            is ErrorResponse -> errorLiveData.postValue(ApiError(tagName = tag, errorMessage = response.message, errorCode = response.code))
            else -> {}
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onSuccess(tag: String?, data: Any?) {
        when (tag) {
            "GET_PAYMENT_METHOD_TAG", "GET_DEFAULT_PROFILE" -> {
                val methods = ArrayList((data as? List<*>)?.filterIsInstance<PaymentMethod>().orEmpty())
                paymentMethodsData.postValue(methods)
                autoPayLiveData.postValue(methods)
            }
            "GET_AUTHTOKEN_TAG" -> (data as? PaymentToken)?.let {
                tokenData.postValue(it)
                paymentDetailLiveData.postValue(it)
            }
            "UPDATE_DEFAULT_CARD_TAG" -> addPaymentMethodLiveData.postValue(data ?: "")
            "DELETE_CREDIT_CARD_TAG" -> updatePaymentMethodLiveData.postValue(data ?: "")
            "GET_AUTOPAY" -> makeDefaultLiveData.postValue(data as? List<*> ?: ArrayList<Any>())
            "GET_ACH_TYPE" -> updateResult.postValue(ArrayList((data as? List<*>)?.filterIsInstance<NameValue>().orEmpty()))
            "GET_ROUTING_NUMBER" -> routingNumber.postValue(data as? BankRouting ?: BankRouting().apply { message = data as? String })
            "UPDATE_PAYMENT_METHOD_TAG", "UPDATE_CREDIT_CARD_TAG" -> achTypes.postValue(PaymentRemoveEvent(data as? String))
            "GET_SCHEDULED_PAYMENT_LIST" -> scheduledPaymentsData.postValue((data as? List<*>)?.isNotEmpty() == true)
        }
    }

    /** A wallet-screen request's result. */
    enum class PaymentAction { API_SUCCESS, API_ERROR }

    private companion object {
        const val PROFILE_API = "https://payments.example/PaymentAdapter/api/Profile"

        /** PaymentMethod.paymentType of a bank account. */
        const val BANK = 2
    }
}
