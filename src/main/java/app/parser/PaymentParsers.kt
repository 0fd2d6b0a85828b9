package app.parser

import app.billing.AccountDataCreator
import app.billing.MinMaxAmount
import app.billing5.BillParser
import app.billing5.BillingDataParser
import model.ConvenienceFeeData
import app.network.parser.BaseApiHandler
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import response.ErrorResponse
import payment.PaymentRequestBuilder
import response.ApiResponse
import response.SuccessResponse

/** Reads a payment answer (order id, amount) into a PaymentInfo. */
private object PaymentAnswer : (String) -> Any? {
    override fun invoke(body: String): Any? = BillParser.parsePaymentInfo(JSONObject(body))
}

/** MAKE_PAYMENT: the payment answer ([kind] is the merged parser's variant; 0 here). */
class MakePaymentParser(val kind: Int) : (String) -> Any? by PaymentAnswer

/** ONE_TIME_PAYMENT: the one-time payment's answer. */
class OneTimePaymentData(val kind: Int) : (String) -> Any? by PaymentAnswer

/** WALLET_PAYMENT: the answer of a payment made with a wallet (PayPal, Google Pay, Venmo). */
class WalletParser(val kind: Int) : (String) -> Any? by PaymentAnswer

/** MAKE_SCHEDULED_PAYMENT: the scheduled payment's answer. */
class ScheduledPaymentParser : (String) -> Any? by PaymentAnswer

/** PRE_LOGIN_PAYMENTS: the answer of a payment made before sign-in. */
class PreLoginPaymentsParser : (String) -> Any? by PaymentAnswer

/** CONVENIENCE FEE: the fee for a payment amount, and the allowed amount range. */
class ConvenienceFeeFinal(val kind: Int) : (String) -> Any? {
    override fun invoke(body: String): Any? {
        val json = JSONObject(body)
        return ConvenienceFeeData(
            message = json.optString("message"),
            isCfee = json.optString("isCfee"),
            paymentAmount = json.optString("paymentAmount"),
            convenienceFee = json.optString("convenienceFee"),
            maxAmount = json.optString("maxAmount"),
            minAmount = json.optString("minAmount"),
            isMaxAmount = json.optBoolean("isMaxAmount", false)
        )
    }
}

/** MAX_AMOUNT_DATA: the smallest and largest amount one payment may have. */
class PaymentDataParser(val kind: Int) : (String) -> Any? {
    override fun invoke(body: String): Any? {
        val json = JSONObject(body)
        return MinMaxAmount(
            json.optBoolean("isMaxAmount", false),
            json.optDouble("maxAmount", 0.0),
            json.optDouble("minAmount", 0.0),
            json.optString("message")
        )
    }
}

/** GET_ACH_TYPE: the bank account (ACH) types, as code/name pairs. */
class ActypeParser(val kind: Int) : (String) -> Any? {
    override fun invoke(body: String): Any? = PaymentRequestBuilder.parseNameValues(body)
}

/** GET_BILLING_POPUP_DETAILS: the bill's discounts for the billing detail popup. */
class GetBillingDetailPopupSpParser : (String) -> Any? {
    override fun invoke(body: String): Any? = BillingDataParser.parseBillDiscounts(JSONObject(body))
}

/** PRE_LOGIN_BILLING_AUTH: the verified account of a payment made before sign-in (its verification entry). */
class GetOnetimepaymentVerificationDataParser : (String) -> ApiResponse {
    override fun invoke(body: String): ApiResponse = SuccessResponse(AccountDataCreator.fromJson(JSONObject(body)))
}

/**
 * A save answer {"Status": 1, "Message": ...} (an object, or the first of an array): the message when
 * Status is 1, else the error with that message.
 */
private object StatusMessage : (String) -> Any? {
    override fun invoke(body: String): Any? {
        val value = JSONTokener(body).nextValue()
        val json = when (value) {
            is JSONObject -> value
            is JSONArray -> value.optJSONObject(0) ?: JSONObject()
            else -> return value?.toString()
        }
        val message = json.optString("Message").ifEmpty { json.optString("message") }
        return if (json.optString("Status").ifEmpty { json.optString("status") } == "1") message
        else ErrorResponse(message.ifEmpty { BaseApiHandler.DEFAULT_ERROR }, "")
    }
}

/** PAYMENT_EXTENSION: the payment-extension request's answer message. */
class PaymentExtensionParser : (String) -> Any? by StatusMessage

/** SET_BILLING_INFO: the billing-info change's answer message. */
class SetBillingInfoParser : (String) -> Any? by StatusMessage

/** SET_BUDGET_MY_BILL_DATA: the budget setting's answer message. */
class SetBugetMyBillMsgParser : (String) -> Any? by StatusMessage
