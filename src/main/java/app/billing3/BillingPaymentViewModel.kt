/*
 * Issues billing and payment requests and fans each reply out to its own LiveData by request tag.
 * Request methods fill a parameter map, mostly with the service address from AddressStore, the
 * user id from UserSession and the current language code. They submit it through getApi() with a
 * tag, and onResponse later receives that tag and casts the success payload to the type the
 * matching LiveData holds. Errors from any tag are turned into a user-facing message and posted as
 * one ApiError on errorLiveData.
 */
package app.billing3

import androidx.lifecycle.MutableLiveData

import app.billing.BillData
import app.billing.BillDiscountDetails
import model.ConvenienceFeeData
import app.billing.AccountData
import app.billing.MinMaxAmount
import app.billing.PaymentInfo
import app.billing.SessionInfo
import app.billing.model.PaymentMethod
import app.billing.model.PaymentToken
import app.callbacks.StringUtils
import app.callbacks.UserSession
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.parser.BillRequests
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import app.network.ApiError
import app.address.AddressStore
import base.BaseViewModel
import common.LazyProvider
import common.newParams
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse
import validation.ErrorCodeChecker

/**
 * Billing payment ViewModel.
 * Handles both payment operations and billing data fetching.
 */
class BillingPaymentViewModel : BaseViewModel() {

    // Payment LiveData
    val paymentMethods = MutableLiveData<List<*>>()
    val billConfigs = MutableLiveData<List<*>>()
    val paymentResult = MutableLiveData<PaymentInfo>()  // Shared for MAKE_PAYMENT, MAKE_SCHEDULED_PAYMENT, PRE_LOGIN_PAYMENTS

    // Billing LiveData
    val paymentCustomer = MutableLiveData<BillData>()
    val currentBill = MutableLiveData<UtilityBillingResponse>()
    val prepaidBill = MutableLiveData<SessionInfo>()
    val billingPopup = MutableLiveData<BillDiscountDetails>()
    val paymentToken = MutableLiveData<PaymentToken>()
    val defaultProfile = MutableLiveData<PaymentMethod>()
    val convenienceFee = MutableLiveData<ConvenienceFeeData>()
    val preLoginBillingAuth = MutableLiveData<AccountData>()
    val paymentExtension = MutableLiveData<String>()
    val oneTimePayment = MutableLiveData<PaymentInfo>()
    val autoPay = MutableLiveData<ArrayList<*>>()
    val scheduledPayments = MutableLiveData<ArrayList<*>>()  // Separate from one-time payment
    val cancelScheduledPayment = MutableLiveData<String>()
    val walletPayment = MutableLiveData<PaymentInfo>()
    val maxAmount = MutableLiveData<MinMaxAmount>()
    val cardExpiry = MutableLiveData<Boolean>()

    /**
     * Built through the factory with this view model passed in; getApi() is its only reader in
     * this class.
     */
    val apiLazy = LazyProvider { BillingApiFactory.getBillingApi(this) }

    val secondaryApiLazy = LazyProvider { BillingApiFactory.getPaymentMethodApi(this) }

    /**
     * Every request method goes through this accessor, so they all share whatever instance apiLazy
     * supplies.
     */
    fun getApi(): BillRequests = apiLazy.get()

    /**
     * A null response, or a success whose tag is not listed below, posts nothing. A listed tag
     * with a payload of another type fails at its cast with ClassCastException.
     */
    override fun onResponse(requestName: String?, response: ApiResponse?) {
        if (response is SuccessResponse<*>) {
            when (requestName) {
                // Payment requests
                "GET_NET_CONFIGURE_BILLING" -> billConfigs.postValue(response.data as List<*>)
                "GET_PAYMENT_METHOD_TAG" -> paymentMethods.postValue(response.data as List<*>)
                "MAKE_PAYMENT" -> paymentResult.postValue(response.data as PaymentInfo)
                "MAKE_SCHEDULED_PAYMENT" -> {
                    // Use paymentResult for scheduled payments too
                    paymentResult.postValue(response.data as PaymentInfo)
                }
                
                // Billing requests
                "GET_PREPAID_BILL" -> {
                    prepaidBill.postValue(response.data as SessionInfo)
                }
                "GET_BILLING_POPUP_DETAILS" -> {
                    billingPopup.postValue(response.data as BillDiscountDetails)
                }
                "GET_PAYMENT_CUSTOMER_DETAILS" -> {
                    paymentCustomer.postValue(response.data as BillData)
                }
                "GET_CURRENT_BILL" -> {
                    currentBill.postValue(response.data as UtilityBillingResponse)
                }
                "GET_DEFAULT_PROFILE" -> {
                    defaultProfile.postValue(response.data as PaymentMethod)
                }
                "MAX_AMOUNT_DATA" -> {
                    // Checked with is instead of a bare cast, so a payload of another type is
                    // dropped silently rather than throwing.
                    if (response.data is MinMaxAmount) {
                        maxAmount.postValue(response.data as MinMaxAmount)
                    }
                }
                "GET_AUTOPAY" -> {
                    autoPay.postValue(response.data as ArrayList<*>)
                }
                "GET_SCHEDULED_PAYMENT_LIST" -> {
                    scheduledPayments.postValue(response.data as ArrayList<*>)
                }
                "CANCEL_SCHEDULED_PAYMENT" -> {
                    cancelScheduledPayment.postValue(response.data as String)
                }
                "GET_AUTHTOKEN_TAG" -> {
                    // The token is saved in UserSession before it is posted, so code reading the
                    // session sees it even if nothing observes paymentToken.
                    if (response.data is PaymentToken) {
                        UserSession.paymentToken = response.data as PaymentToken
                        paymentToken.postValue(response.data as PaymentToken)
                    }
                }
                "CONVENIENCE FEE" -> {
                    convenienceFee.postValue(response.data as ConvenienceFeeData)
                }
                "PRE_LOGIN_BILLING_AUTH" -> {
                    preLoginBillingAuth.postValue(response.data as AccountData)
                }
                "PRE_LOGIN_PAYMENTS" -> {
                    paymentResult.postValue(response.data as PaymentInfo)
                }
                "PAYMENT_EXTENSION" -> {
                    paymentExtension.postValue(response.data as String)
                }
                "ONE_TIME_PAYMENT" -> {
                    oneTimePayment.postValue(response.data as PaymentInfo)
                }
                "IS_CARD_EXPIRY_DATA" -> {
                    // The payload must be a Boolean; a null payload fails the cast to the non-null
                    // type.
                    cardExpiry.postValue(response.data as Boolean)
                }
                "WALLET_PAYMENT" -> {
                    walletPayment.postValue(response.data as PaymentInfo)
                }
            }
        } else if (response is ErrorResponse) {
            // The mapped table applies only when the code is non-empty and ErrorCodeChecker
            // recognises it; otherwise the server message passes through unchanged. For example,
            // "SCM013" gives "Your session has expired.". A recognised code outside the table uses
            // the server message, or the generic payment text if that message is empty. An
            // unrecognised code keeps the server message.
            val errorMessage = if (StringUtils.isNotEmpty(response.code) && ErrorCodeChecker.isKnownCode(response.code)) {
                when (response.code) {
                    "SCM003" -> "Payment method already added."
                    "SCM009" -> "Your payment amount is greater than the maximum allowed amount in a single transaction."
                    "SCM100", "SCM107", "SCM108", "SCM109", "SCM110", "SCM113", "SCM114", "SCM005" -> {
                        "Please try a different payment method."
                    }
                    "SCM011" -> "You've reached the maximum number of monthly payments allowed."
                    "SCM006", "SCM013" -> "Your session has expired."
                    "SCM022", "SCM101" -> "We were not able to process this request. Please try again later."
                    "SCM002", "SCM004", "SCM007", "SCM103", "SCM115", "SEW001" -> {
                        "We are unable to process your payment. Please try a different payment method."
                    }
                    else -> {
                        if (StringUtils.isNotEmpty(response.message)) {
                            response.message
                        } else {
                            "We are unable to process your payment. Please try a different payment method."
                        }
                    }
                }
            } else {
                response.message
            }
            // The code goes into the ApiError both positionally and as the named code argument,
            // and the server's error title travels with it.
            errorLiveData.postValue(ApiError(requestName, errorMessage, response.code, code = response.code, title = response.errorTitle))
        }
    }

    // ===== Billing API calls =====

    fun verifyOneTimePayment(utilityAccountNumber: String?, mobilePhone: String?) {
        // The phone number goes through StringUtils.formatPhone and Zipcode is sent blank. The
        // reply arrives under PRE_LOGIN_BILLING_AUTH and lands in preLoginBillingAuth.
        val body = HashMap<String, String?>()
        body.put("UtilityAccountNumber", utilityAccountNumber)
        body.put("MobilePhone", StringUtils.formatPhone(mobilePhone))
        body.put("LanguageCode", AppUtils2.getLanguageCode())
        body.put("Zipcode", "")
        getApi().requestWithOptions(
            "https://billing-api.example/Services/PrepaidBilling/OneTimePaymentVerification",
            "PRE_LOGIN_BILLING_AUTH",
            body
        )
    }

    fun getScheduledPayments() {
        // Without a selected service address the request still goes out, with an empty utility
        // account number.
        val params = getApi().newParams()
        val address = AddressStore.getServiceAddress()
        val utilityAccountNumber = address?.getUtilityAccountNumber() ?: ""
        params.put("UtilityAccountNumber", utilityAccountNumber)
        params.put("UserID", UserSession.getUserId())
        params.put("LanguageCode", AppUtils2.getLanguageCode())
        getApi().requestWithOptions(
            "https://billing-api.example/API/Billing/GetSchedulePayment",
            "GET_SCHEDULED_PAYMENT_LIST",
            params
        )
    }

    fun setPaymentExtension(billingId: String?) {
        val params = getApi().newParams()
        val address = AddressStore.getServiceAddress()
        // This call identifies the account by its account number, not the utility account number
        // used by the scheduled-payment calls.
        val accountNumber = address?.getAccountNumber() ?: ""
        params.put("AccountNumber", accountNumber)
        params.put("BillingId", billingId)
        params.put("LanguageCode", AppUtils2.getLanguageCode())
        params.put("UserID", UserSession.getUserId())
        getApi().requestWithOptions(
            "https://billing-api.example/API/Billing/SetPaymentExtension",
            "PAYMENT_EXTENSION",
            params
        )
    }
    fun cancelScheduledPayment(futurePayId: Int) {
        val params = getApi().newParams()
        val address = AddressStore.getServiceAddress()
        // Unlike getScheduledPayments, a missing address yields null here, and
        // StringUtils.nullToEmpty receives it before the value is stored.
        val utilityAccountNumber = if (address != null) address.getUtilityAccountNumber() else null
        params.put(
            "utilityAccountNumber",
            StringUtils.nullToEmpty(utilityAccountNumber)
        )
        params.put("UserID", UserSession.getUserId())
        params.put("LanguageCode", AppUtils2.getLanguageCode())
        // Stored as an Int, so this parameter map carries values of mixed types rather than only
        // strings.
        params.put("FuturePayId", futurePayId)
        getApi().requestWithOptions(
            "https://billing-api.example/API/Billing/CancelSchedulePayment",
            "CANCEL_SCHEDULED_PAYMENT",
            params
        )
    }
}
