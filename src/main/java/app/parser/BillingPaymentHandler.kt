/*
 * Turns raw billing and payment response bodies into ApiResponse results. dispatch keys on the
 * request id that the client attached. PRE_LOGIN_BILLING_AUTH is parsed inline and must pass both
 * an HTTP 2xx check and a 2xx status_code in the body. Every other known id goes to read together
 * with a new parser of its own, and unknown ids go to errorFromBody. Two helpers parse the
 * "Status" == 1 and "status" == 200 response shapes, and each one turns any exception into a
 * generic error through ResultFactory.
 */
package app.parser

import app.billing5.BillParser
import com.pelnelio.intellismart.dgvcl.R
import results.ResultFactory
import app.network.parser.BaseApiHandler
import localization.ResourceStrings
import app.billing.PaymentInfo
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import utils.NumberUtils
import app.callbacks.StringUtils

class BillingPaymentHandler : BaseApiHandler() {

    /**
     * Parses a response whose "Status" is 1 on success. The body may be an object or an array of objects.
     */
    fun parseStatusResponse(response: String): ApiResponse {
        return try {
            // nextValue only looks at the first JSON value to learn the shape. An object is parsed
            // again as a JSONObject, a non-empty array gives its first element, and anything else
            // (an empty array, a bare string or a number) leaves responseObj null.
            val value = JSONTokener(response).nextValue()
            val responseObj: JSONObject? = if (value is JSONObject) {
                JSONObject(response)
            } else if (value is JSONArray && value.length() > 0) {
                value.getJSONObject(0)
            } else {
                null
            }
            // The result is a success only when "Status" converts to 1. For example,
            // {"Status":"1","Message":"Saved"} becomes a SuccessResponse whose PaymentInfo.message
            // is "Saved".
            if (StringUtils.toIntOrDefault(0, responseObj?.optString("Status")) == 1) {
                val message = StringUtils.nullToEmpty(responseObj?.optString("Message"))
                val paymentInfo = PaymentInfo()
                paymentInfo.message = message
                SuccessResponse(paymentInfo)
            } else {
                // When responseObj is null, the !! throws, and the catch below returns the generic
                // "Some Error Occurred" result instead of an ErrorResponse.
                ErrorResponse(responseObj?.optString("Message")!!, "")
            }
        } catch (e: Exception) {
            ResultFactory.fromException(e, "Some Error Occurred", "")
        }
    }

    /**
     * Parses a payment response whose "status" is 200 on success and tags the result with the request code.
     */
    fun parseLastPaymentResponse(response: String, requestCode: String): ApiResponse {
        return try {
            val responseObj = JSONObject(response)
            // This shape uses a lowercase "status" key and treats 200 as success, unlike the
            // "Status" == 1 check in parseStatusResponse.
            if (StringUtils.toIntOrDefault(0, responseObj.optString("status")) == 200) {
                val paymentInfo = BillParser.parsePaymentResponse(responseObj)
                val result: ApiResponse = SuccessResponse(paymentInfo)
                // requestCode is set on both the success and error branches, so whoever receives
                // the result can tell which payment call it answers.
                result.requestCode = requestCode
                result
            } else {
                // For SCM001, the error text is a resource template. Its "lastPaymentAmount" and
                // "duration" placeholders are replaced without regard to case, using the parsed
                // amount formatted to 2 decimals and the fixed text "12 hours".
                val errorMessage = if (requestCode == "SCM001") {
                    val amount = BillParser.parsePaymentResponse(responseObj).amount
                    ResourceStrings.getString(R.string.ML_Msg_GetLastPayment)
                        .replace("lastPaymentAmount", NumberUtils.formatDecimal(2, amount), true)
                        .replace("duration", "12 hours", true)
                } else {
                    // Every other request code shows the server's responseText. org.json returns
                    // an empty string when that key is missing.
                    responseObj.optString("responseText")
                }
                val result: ApiResponse = ErrorResponse(errorMessage, "")
                result.requestCode = requestCode
                result
            }
        } catch (e: Exception) {
            ResultFactory.fromException(e, "Some Error Occurred", "")
        }
    }

    override fun dispatch(response: String, statusCode: Int, requestId: String): ApiResponse {
        // The pre-login auth response is parsed here instead of through read, because it carries a
        // second status_code inside the body that also has to be in the 2xx range.
        if (requestId == "PRE_LOGIN_BILLING_AUTH") {
            val parser = GetOnetimepaymentVerificationDataParser()
            return if (statusCode in 200..299) {
                try {
                    val responseObj = JSONObject(response)
                    val statusCode2 = StringUtils.toIntOrDefault(0, responseObj.optString("status_code"))
                    
                    if (statusCode2 in 200..299) {
                        // Falls back to an empty object when the verification data is missing
                        val result = if (responseObj.has("result")) {
                            // Only the first entry of objOneTimePaymentVerificationResponse is
                            // used. A missing "result" object or a missing array falls back to
                            // "{}". An empty array makes get(0) throw, which the catch below
                            // handles.
                            val resultObj = JSONObject(response).optJSONObject("result")
                            val verificationArray = resultObj?.optJSONArray("objOneTimePaymentVerificationResponse")
                            verificationArray?.get(0)?.toString() ?: "{}"
                        } else {
                            "{}"
                        }
                        // The verification parser receives either that first entry as a JSON
                        // string or "{}".
                        parser.invoke(result)
                    } else {
                        // Prefer the nested "error" message, else the top-level one
                        val errorObj = responseObj.optJSONObject("error") ?: responseObj
                        // For example, {"error":{"message":"Invalid PIN"}} gives "Invalid PIN",
                        // while {"message":"Expired"} with no "error" object gives "Expired". When
                        // there is no message at all, optString returns an empty string.
                        ErrorResponse(errorObj.optString("message"), "")
                    }
                } catch (e: Exception) {
                    // The body is parsed again only to recover an error message.
                    // getErrorMessage(statusCode) is used only when the body is not a JSON object.
                    // A JSON object that has no message gives an empty string, because optString
                    // never returns null.
                    val responseObj = try { JSONObject(response) } catch (e2: Exception) { null }
                    val errorObj = responseObj?.optJSONObject("error") ?: responseObj
                    ErrorResponse(errorObj?.optString("message") ?: getErrorMessage(statusCode), "")
                }
            } else {
                // A non-2xx HTTP status uses the same nested-then-top-level message lookup. When
                // the body cannot be parsed, the text comes from getErrorMessage for that status.
                try {
                    val responseObj = JSONObject(response)
                    val errorObj = responseObj.optJSONObject("error") ?: responseObj
                    ErrorResponse(errorObj.optString("message"), "")
                } catch (e: Exception) {
                    ErrorResponse(getErrorMessage(statusCode), "")
                }
            }
        } else {
            // Each id below builds a new parser and hands it, with the body and HTTP status, to
            // read, which produces the ApiResponse.
            return when (requestId) {
            "MAKE_PAYMENT" -> {
                read(response, statusCode, MakePaymentParser(0))
            }
            "CONVENIENCE FEE" -> {
                read(response, statusCode, ConvenienceFeeFinal(0))
            }
            "IS_CARD_EXPIRY_DATA" -> {
                read(response, statusCode, IsCardExpiryDataParser(0))
            }
            "MAX_AMOUNT_DATA" -> {
                read(response, statusCode, PaymentDataParser(0))
            }
            "GET_ACH_TYPE" -> {
                read(response, statusCode, ActypeParser(0))
            }
            "ONE_TIME_PAYMENT" -> {
               read(response, statusCode, OneTimePaymentData(0))
            }
            "WALLET_PAYMENT" -> {
                read(response, statusCode, WalletParser(0))
            }
            "GET_TEXT_TO_PAY" -> {
                read(response, statusCode, GetTextToPayParser())
            }
            "GET_PREPAID_BILL" -> {
                read(response, statusCode, GetPrepaidBillParser())
            }
            "BILLING_QUERIES" -> {
                read(response, statusCode, BillingQueryAllMessageParser())
            }
            "GET_BILLING_DETAIL_PREPAID" -> {
               read(response, statusCode, GetBillingDetailPrepaidSpParser())
            }
            "GET_QUICK_LINK_DATA" -> {
                read(response, statusCode, GetQuickLinkData())
            }
            "GET_E_BILL" -> {
                read(response, statusCode, GetEBillParser())
            }
            "SET_TEXT_TO_PAY", "UN_ENROLLED_TEXT_TO_PAY", "RESEND_VERIFICATION_TEXT" -> {
                read(response, statusCode, SetTextToPay())
            }
            "GET_CURRENT_BILL" -> {
                read(response, statusCode, GetCurrentBillParser())
            }
            "GET_PAYMENT_DETAILS_PREPAID" -> {
               read(response, statusCode, GetPaymentDetailsPrepaidParser())
            }
            "GET_CURRENT_BILL_PDF" -> {
                read(response, statusCode, GetCurrentBillPDFParser())
            }
            "GET_BANNER_DATA" -> {
               read(response, statusCode, GetBannerParser())
            }
            "GET_PAYMENT_CUSTOMER_DETAILS" -> {
               read(response, statusCode, GetPaymentCustomerDetailsParser())
            }
            "GET_METER_STATUS" -> {
               read(response, statusCode, GetMeterStatusSpParser())
            }
            "GET_TRANSACTION_DATA" -> {
                read(response, statusCode, GetTransactionDataSpParser())
            }
            "GET_PREPAID_HISTORY_DATA" -> {
               read(response, statusCode, GetPrepaidHistoryDataSpParser())
            }
            "GET_BILL_SUMMARY" -> {
                read(response, statusCode, GetBillSummarySpParser())
            }
            "GET_SCHEDULED_PAYMENT_LIST" -> {
                read(response, statusCode, GetAutoPayListParser())
            }
            "CANCEL_SCHEDULED_PAYMENT" -> {
                read(response, statusCode, CancelScheduledPayment())
            }
            "GET_LEVEL_PAY_ACT_BILL" -> {
                read(response, statusCode, GetLevelPayBillParser())
            }
            "MAKE_SCHEDULED_PAYMENT" -> {
                read(response, statusCode, ScheduledPaymentParser())
            }
            "VALIDATE_ATTACHMENT" -> {
                read(response, statusCode, ValidateAttachmentParser())
            }
            "ENROLL_AUTOPAY" -> {
                read(response, statusCode, AutoPayEnrollParser())
            }
            "DELETE_AUTOPAY" -> {
                // Enrolling in and deleting autopay are parsed the same way, by
                // AutoPayEnrollParser.
                read(response, statusCode, AutoPayEnrollParser())
            }
            "GET_AUTOPAY" -> {
                read(response, statusCode, AutoPayInfoParser())
            }
            "GET_BILL_HISTORY" -> {
                // GET_BILL_SUMMARY and GET_BILL_SUMMERY are separate ids with different parsers,
                // so a caller has to send exactly the spelling whose parser it expects.
                read(response, statusCode, BillHistoryParser())
            }
            "GET_BILL_SUMMERY" -> {
                read(response, statusCode, BillSummeryParser())
            }
            "GET_BUDGET_MY_BILL_DATA" -> {
                read(response, statusCode, GetViewBugetMyBillMsgParser())
            }
            "SET_BUDGET_MY_BILL_DATA" -> {
                read(response, statusCode, SetBugetMyBillMsgParser())
            }
            "DASHBOARD_BILL_COMPARISION" -> {
                read(response, statusCode, FetchBillAmountComprisionParser())
            }
            "PAYMENT_LOCATION" -> {
               read(response, statusCode, PaymentLocationParser())
            }
            "SET_BILLING_INFO" -> {
                read(response, statusCode, SetBillingInfoParser())
            }
            "GET_DIRECT_DEBIT" -> {
                read(response, statusCode, GetDirectDebitParser())
            }
            "PRE_LOGIN_PAYMENTS" -> {
                read(response, statusCode, PreLoginPaymentsParser())
            }
            "GET_BANNERS" -> {
                read(response, statusCode, GetLoginBannerParser())
            }
            "PAYMENT_EXTENSION" -> {
                read(response, statusCode, PaymentExtensionParser())
            }
            "GET_NET_CONFIGURE_BILLING" -> {
                 read(response, statusCode, GetNetConfigureBillingSpParser())
            }
            "GET_LEVEL_PAY_STATUS" -> {
                read(response, statusCode, GetLevelPayStatusDataParser())
            }
            "LEVEL_PAY_UN_ENROLL" -> {
                read(response, statusCode, LevelPayUnEnrollDataParser())
            }
            "LEVEL_PAY_ENROLL" -> {
                read(response, statusCode, LevelPayEnrollDataParser())
            }
            "LEVEL_PAY" -> {
               read(response, statusCode, LevelPayAmountDataParser())
            }
            "GET_UNPAID_BILLS" -> {
                read(response, statusCode, UnpaidBillsParser())
            }
            "GENERATE_BILL_SCHEDULE", "SAVE_PAYMENT_PLAN" -> {
                read(response, statusCode, PaymentPlanParser())
            }
            "GET_BILLING_POPUP_DETAILS" -> {
               read(response, statusCode, GetBillingDetailPopupSpParser())
            }
            else -> {
                 // Unknown ids go to errorFromBody rather than throwing.
                 errorFromBody(statusCode, response)
            }
            }
        }
    }


}
