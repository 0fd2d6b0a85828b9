package app.parser

import app.billing.APPEnrollResponse
import app.billing.PaymentDetails as AllBudgetMyBillData
import app.billing.BillingHistoryData
import app.billing.Transaction
import app.billing5.AppHelper
import app.billing.BillingSummaryData
import app.billing.GetAutoPayData
import app.billing.AccountDataCreator
import app.billing.DirectDebitData
import app.billing.model.EnrollLevelPayData
import app.billing.model.LevelPayActualBillData
import app.billing.model.LevelPayData
import app.billing.MinMaxAmount
import app.billing5.BillParser
import app.billing5.BillingDataParser
import app.billing.BillSummary
import app.billing.ItemList
import app.billing5.CommonUtils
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
    override fun invoke(body: String): Any? = BillParser.parsePaymentResponse(JSONObject(body))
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

/** A save answer whose success carries no data of its own: [make]'s result (given the answer's message) when Status is 1, else the error. */
private class StatusResult(private val make: (String) -> Any) : (String) -> Any? {
    override fun invoke(body: String): Any? {
        val answer = StatusMessage(body)
        return if (answer is ErrorResponse) answer else make(answer?.toString() ?: "")
    }
}

/** The rows of a list answer: the body's array, or its "Table" array. */
private fun rowsOf(body: String): JSONArray = when (val value = JSONTokener(body).nextValue()) {
    is JSONArray -> value
    is JSONObject -> value.optJSONArray("Table") ?: JSONArray()
    else -> JSONArray()
}

/** ENROLL_AUTOPAY, DELETE_AUTOPAY: the auto pay change was accepted. */
class AutoPayEnrollParser : (String) -> Any? by StatusResult({ APPEnrollResponse().apply { status = 1 } })

/** LEVEL_PAY_ENROLL: the level pay enrolment was accepted. */
class LevelPayEnrollDataParser : (String) -> Any? by StatusResult({ EnrollLevelPayData(true, it) })

/** LEVEL_PAY_UN_ENROLL: leaving level pay was accepted. */
class LevelPayUnEnrollDataParser : (String) -> Any? by StatusResult({ LevelPayData(true, it) })

/** GET_DIRECT_DEBIT: one DirectDebitData per arrangement row. */
class GetDirectDebitParser : (String) -> Any? {
    override fun invoke(body: String): Any? {
        val rows = rowsOf(body)
        return ArrayList<DirectDebitData>().apply { repeat(rows.length()) { add(DirectDebitData()) } }
    }
}

/** GET_LEVEL_PAY_ACT_BILL: one LevelPayActualBillData per month row. */
class GetLevelPayBillParser : (String) -> Any? {
    override fun invoke(body: String): Any? {
        val rows = rowsOf(body)
        return ArrayList<LevelPayActualBillData>().apply { repeat(rows.length()) { add(LevelPayActualBillData()) } }
    }
}

/** GET_AUTOPAY: one GetAutoPayData per auto pay enrolment row (Id, RecurringId, Token, card and date fields). */
class AutoPayInfoParser : (String) -> Any? {
    override fun invoke(body: String): Any? {
        val rows = rowsOf(body)
        return ArrayList<GetAutoPayData>().apply {
            for (i in 0 until rows.length()) {
                val row = rows.optJSONObject(i) ?: continue
                add(GetAutoPayData().apply {
                    id = row.optString("Id")
                    recurringId = row.optString("RecurringId", id)
                    token = row.optString("Token")
                    paymentTypeId = row.optString("PaymentTypeId")
                    cardType = row.optString("CardType")
                    cardNumber = row.optString("CardNumber")
                    recPaymentDate = row.optString("RecPaymentDate")
                    recPaymentDateDesc = row.optString("RecPaymentDateDesc")
                    enrolledDate = row.optString("EnrolledDate")
                })
            }
        }
    }
}

/** GET_BILL_SUMMERY: one BillingSummaryData per bill summary row. */
class BillSummeryParser : (String) -> Any? {
    override fun invoke(body: String): Any? {
        val rows = rowsOf(body)
        return ArrayList<BillingSummaryData>().apply { repeat(rows.length()) { add(BillingSummaryData()) } }
    }
}

/** GET_BILL_HISTORY: the billing history answer, its "BillHistory" and "PaymentHistory" rows (AppHelper.parseTransaction). */
class BillHistoryParser : (String) -> Any? {
    override fun invoke(body: String): Any? {
        val json = JSONObject(body)
        fun rows(name: String) = json.optJSONArray(name) ?: JSONArray()
        fun transactions(rows: JSONArray) = ArrayList<Transaction>().apply {
            for (i in 0 until rows.length()) add(AppHelper.parseTransaction(rows.optJSONObject(i) ?: JSONObject()))
        }
        return BillingHistoryData(transactions(rows("BillHistory")), transactions(rows("PaymentHistory")))
    }
}

/** GET_BUDGET_MY_BILL_DATA: the budget-my-bill answer (its monthly bars, colours and budget), read by CommonUtils.parseBudgetResponse. */
class GetViewBugetMyBillMsgParser : (String) -> Any? {
    override fun invoke(body: String): Any? = CommonUtils.parseBudgetResponse(JSONObject(body))
}

/** GET_UNPAID_BILLS: the unpaid bills' total (Data.AmountToPay) as a BillSummary, or the server's refusal. */
class UnpaidBillsParser : (String) -> Any? {
    override fun invoke(body: String): Any? {
        val json = JSONObject(body)
        if (json.optInt("Status") != 1) return ErrorResponse(json.optString("Message").ifEmpty { BaseApiHandler.DEFAULT_ERROR }, "")
        return BillSummary().apply { amountToPay = json.optJSONObject("Data")?.optString("AmountToPay").orEmpty() }
    }
}

/**
 * GENERATE_BILL_SCHEDULE, SAVE_PAYMENT_PLAN: the plan (Data, read by AppHelper.parsePaymentPlan) in an ItemList; each
 * instalment's due date and amount also go to name and phone, where the plan screens read them.
 */
class PaymentPlanParser : (String) -> Any? {
    override fun invoke(body: String): Any? {
        val json = JSONObject(body)
        if (json.optInt("Status") != 1) return ErrorResponse(json.optString("Message").ifEmpty { BaseApiHandler.DEFAULT_ERROR }, "")
        val plan = AppHelper.parsePaymentPlan(json.optJSONObject("Data"))
        plan.code = json.optJSONObject("Data")?.optString("code").orEmpty()
        plan.instalments.forEach { it.name = it.date; it.phone = it.paidAmount }
        return ItemList().apply { items = arrayListOf(plan) }
    }
}

/** GET_NET_CONFIGURE_BILLING: the net-metering billing configuration rows, as JSON objects. */
class GetNetConfigureBillingSpParser : (String) -> Any? {
    override fun invoke(body: String): Any? {
        val rows = rowsOf(body)
        return ArrayList<JSONObject>().apply { for (i in 0 until rows.length()) add(rows.optJSONObject(i) ?: JSONObject()) }
    }
}

/** GET_BANNERS: the sign-in screen's banners, read like GET_BANNER_DATA (ParserFunction kind 3). */
class GetLoginBannerParser : (String) -> ApiResponse by ParserFunction(null, 3)
