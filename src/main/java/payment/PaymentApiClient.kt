/*
 * Builds payment-profile requests and fills the parameter maps for saving a bank account or a card
 * as a payment method. The two fetch methods append path segments to a fixed endpoint. They pass
 * the URL, a tag string and an empty map to the inherited requestWithOptions. Those tag strings
 * match cases in PaymentResponseParser.parseError, which picks its error handling by tag. The
 * companion builders write into a map the caller owns, mixing PaymentMethod fields with the
 * current service address from AddressStore and the logged-in user from UserSession, and both use
 * resolveState for the state field.
 */
package payment

import app.billing.model.PaymentMethod
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.UserSession
import app.callbacks.hasValue
import app.callbacks.toSafeString
import network.request.BaseApiClient
import app.network.parser.BaseApiHandler
import common.LazyProvider
import app.address.AddressStore
import base.BaseViewModel
import java.util.HashMap

class PaymentApiClient(callback: BaseViewModel) : BaseApiClient(callback) {

    /**
     * Wraps PaymentRequestBuilder.instance in a LazyProvider; getApiParser returns whatever its
     * get() yields on each call.
     */
    private val requestBuilder = LazyProvider { PaymentRequestBuilder.instance }

    override fun getApiParser(): BaseApiHandler {
        return requestBuilder.get()
    }

    /**
     * Only userId reaches the request, as the last path segment of the URL; the map handed on is
     * empty.
     */
    fun fetchAllProfiles(userId: String, utilityAccountNumber: String, accountNumber: String, token: String) {
        val url = "https://payments.example/PaymentAdapter/api/Profile/GetAllProfile/" + userId
        val params = HashMap<String, Any>()
        requestWithOptions(url, "GET_PAYMENT_METHOD_TAG", params)
    }

    fun fetchProfileByToken(accountTag: String?, paymentToken: String) {
        // accountTag is nullable and concatenated as is, so a null gives the literal segment
        // "null" in the path.
        val url = "https://payments.example/PaymentAdapter/api/Profile/GetProfileByToken/" + accountTag + "/" + paymentToken
        val params = HashMap<String, Any>()
        requestWithOptions(url, "GET_PAYMENT_PROFILE_BY_TOKEN", params)
    }

    companion object {

        /**
         * Writes bank-account fields into the caller's map, overwriting keys that are already
         * there and leaving other keys alone. The card-only keys ccExp and cardCVV are sent as
         * empty strings. accountTag.toInt() throws NumberFormatException for a non-numeric tag
         * such as "abc", leaving the map partly filled with the keys written before userID.
         */
        fun buildBankAccountParams(accountTag: String, paymentMethod: PaymentMethod, params: MutableMap<String, in Any>) {
            // When getServiceAddress returns null, the safe call hands null to toSafeString, and
            // the same holds for bpNumber and accountNumber below.
            params["serviceAccountNumber"] = AddressStore.getServiceAddress()?.accountNumber.toSafeString()
            params["bpNumber"] = AddressStore.getServiceAddress()?.bpNumber.toSafeString()
            params["languageCode"] = AppUtils2.getLanguageCode()
            params["companyCode"] = ""
            params["vendorID"] = 0
            params["isDuplicatePayment"] = false
            params["bankAccountNum"] = paymentMethod.bankAccountNum
            params["paymentType"] = paymentMethod.paymentType
            // The service address type goes in unchanged here, while buildCardParams folds it to 1
            // or 2.
            params["accounType"] = AppUtils.getServiceAddressType()
            params["bankName"] = paymentMethod.bankName
            params["routingNumber"] = paymentMethod.routingNumber
            params["achType"] = paymentMethod.achType.toInt()
            params["accountNumber"] = AddressStore.getServiceAddress()?.accountNumber.toSafeString()
            params["userID"] = accountTag.toInt()
            params["ccExp"] = ""
            params["cardCVV"] = ""
            params["channeltype"] = "Android"
            params["firstName"] = paymentMethod.firstName
            params["lastName"] = paymentMethod.lastName
            params["customerName"] = paymentMethod.customerName
            params["addressLine1"] = paymentMethod.addressLine1
            params["addressLine2"] = ""
            params["state"] = resolveState(paymentMethod)
            params["city"] = paymentMethod.city
            params["zip"] = paymentMethod.zip
            params["countryCode"] = "US"
            // With no email value the key is not written at all, so the request has no email entry
            // rather than an empty one.
            if (paymentMethod.email.hasValue()) {
                params["email"] = paymentMethod.email
            }
            params["ownershipType"] = 1
            params["personalFirstName"] = UserSession.loginResponse?.personalFirstName.toSafeString()
            params["personalLastName"] = UserSession.loginResponse?.personalLastName.toSafeString()
            params["businessName"] = UserSession.loginResponse?.businessName.toSafeString()
            params["setDefaultPayment"] = paymentMethod.setDefaultPayment
            params["phone"] = UserSession.loginResponse?.phone ?: ""
            params["customerRefNum"] = paymentMethod.customerRefNum.toSafeString()
        }

        /**
         * Follows the same layout as the bank builder, but with card number, expiry, CVV and
         * subtype in place of the bank fields. It writes no addressLine2, ownershipType, personal
         * names, business name or phone. The same NumberFormatException from accountTag.toInt()
         * applies.
         */
        fun buildCardParams(accountTag: String, paymentMethod: PaymentMethod, params: HashMap<String, Any>) {
            params["serviceAccountNumber"] = AddressStore.getServiceAddress()?.accountNumber.toSafeString()
            params["bpNumber"] = AddressStore.getServiceAddress()?.bpNumber.toSafeString()
            params["languageCode"] = AppUtils2.getLanguageCode()
            params["companyCode"] = ""
            params["vendorID"] = 0
            params["isDuplicatePayment"] = false
            params["ccAccountNum"] = paymentMethod.ccAccountNum
            params["ccExp"] = paymentMethod.ccExp
            params["cardCVV"] = paymentMethod.cardCVV
            params["paymentMethodSubType"] = paymentMethod.paymentMethodSubType
            params["accountNumber"] = AddressStore.getServiceAddress()?.accountNumber.toSafeString()
            params["userID"] = accountTag.toInt()
            params["channeltype"] = "Android"
            params["firstName"] = paymentMethod.firstName
            params["lastName"] = paymentMethod.lastName
            params["customerName"] = paymentMethod.customerName
            params["addressLine1"] = paymentMethod.addressLine1
            params["state"] = resolveState(paymentMethod)
            params["city"] = paymentMethod.city
            params["zip"] = paymentMethod.zip
            params["countryCode"] = "US"
            if (paymentMethod.email.hasValue()) {
                params["email"] = paymentMethod.email
            }
            // Any type other than 2 becomes 1: 0 gives 1, 2 gives 2, 3 gives 1.
            params["accounType"] = if (AppUtils.getServiceAddressType() != 2) 1 else 2
            params["setDefaultPayment"] = paymentMethod.setDefaultPayment
            params["customerRefNum"] = paymentMethod.customerRefNum.toSafeString()
        }

        // Prefers the state code, otherwise the first two characters of the state name.
        fun resolveState(paymentMethod: PaymentMethod): String {
            return when {
                paymentMethod.stateCode.hasValue() -> paymentMethod.stateCode
                // Example: if stateCode fails hasValue and stateName is "Texas", the result is
                // "Te". A one-letter name such as "T" skips this branch, and the else returns it
                // whole.
                paymentMethod.stateName.hasValue() && paymentMethod.stateName.length >= 2 -> paymentMethod.stateName.substring(0, 2)
                else -> paymentMethod.stateName
            }
        }
    }
}
