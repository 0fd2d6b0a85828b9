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
            // JSONTokener reads only the first value, so the code can tell an object body from an
            // array body before choosing how to read it.
            val value = JSONTokener(response).nextValue()
            val responseObj: JSONObject? = if (value is JSONObject) {
                JSONObject(response)
            } else if (value is JSONArray && value.length() > 0) {
                // Only the first element of an array body is used. An empty array or any other
                // value leaves responseObj null, which can only reach the error branch.
                value.getJSONObject(0)
            } else {
                null
            }
            // Status is read as text with a default of 0, so a missing or non-numeric Status never
            // counts as success.
            if (StringUtils.toIntOrDefault(0, responseObj?.optString("Status")) == 1) {
                // Message may be absent, and orEmpty keeps the success message a string.
                val message = StringUtils.orEmpty(responseObj?.optString("Message"))
                val paymentInfo = PaymentInfo()
                paymentInfo.message = message
                SuccessResponse(paymentInfo)
            } else {
                ErrorResponse(responseObj?.optString("Message")!!, "")
            }
        } catch (e: Exception) {
            // Any failure while parsing becomes a generic error result, including a body that is
            // not JSON, so nothing is thrown to the caller.
            ResultFactory.fromException(e, "Some Error Occurred", "")
        }
    }

    /**
     * Parses a payment response whose "status" is 200 on success and tags the result with the request code.
     */
    fun parseLastPaymentResponse(response: String, requestCode: String): ApiResponse {
        return try {
            val responseObj = JSONObject(response)
            // This endpoint marks success with a lowercase "status" of 200, unlike
            // parseStatusResponse, which expects "Status" of 1.
            if (StringUtils.toIntOrDefault(0, responseObj.optString("status")) == 200) {
                val paymentInfo = BillParser.parsePaymentResponse(responseObj)
                val result: ApiResponse = SuccessResponse(paymentInfo)
                // Success and error results both carry requestCode, so the caller can tell which
                // request they answer.
                result.requestCode = requestCode
                result
            } else {
                // For SCM001 the failed body still carries payment info. Its amount is placed into
                // a localized template instead of showing responseText.
                val errorMessage = if (requestCode == "SCM001") {
                    val amount = BillParser.parsePaymentResponse(responseObj).amount
                    // The "lastPaymentAmount" and "duration" placeholders are replaced ignoring
                    // case. The amount is formatted to 2 decimal places.
                    ResourceStrings.getString(R.string.ML_Msg_GetLastPayment)
                        .replace("lastPaymentAmount", NumberUtils.formatDecimal(2, amount), true)
                        .replace("duration", "12 hours", true)
                } else {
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

    /**
     * Routes a raw response to a parser chosen by requestId. PRE_LOGIN_BILLING_AUTH is handled
     * inline because its payload is nested and carries its own status_code.
     */
    override fun dispatch(response: String, statusCode: Int, requestId: String): ApiResponse {
        if (requestId == "PRE_LOGIN_BILLING_AUTH") {
            val parser = GetOnetimepaymentVerificationDataParser()
            // Success needs both the HTTP statusCode and the body's status_code to be in 200..299.
            return if (statusCode in 200..299) {
                try {
                    val responseObj = JSONObject(response)
                    val statusCode2 = StringUtils.toIntOrDefault(0, responseObj.optString("status_code"))
                    
                    if (statusCode2 in 200..299) {
                        // Falls back to an empty object when the verification data is missing
                        val result = if (responseObj.has("result")) {
                            val resultObj = JSONObject(response).optJSONObject("result")
                            val verificationArray = resultObj?.optJSONArray("objOneTimePaymentVerificationResponse")
                            // Only the first verification entry is passed on, as JSON text. get(0)
                            // on an empty array throws, and the catch below then builds an error
                            // from the body.
                            verificationArray?.get(0)?.toString() ?: "{}"
                        } else {
                            "{}"
                        }
                        parser.invoke(result)
                    } else {
                        // Prefer the nested "error" message, else the top-level one
                        val errorObj = responseObj.optJSONObject("error") ?: responseObj
                        ErrorResponse(errorObj.optString("message"), "")
                    }
                } catch (e: Exception) {
                    val responseObj = JSONObject(response)
                    val errorObj = responseObj.optJSONObject("error") ?: responseObj
                    ErrorResponse(errorObj.optString("message"), "")
                }
            } else {
                try {
                    val responseObj = JSONObject(response)
                    val errorObj = responseObj.optJSONObject("error") ?: responseObj
                    ErrorResponse(errorObj.optString("message"), "")
                } catch (e: Exception) {
                    // When a non-2xx body is not JSON, the message comes from the HTTP status code
                    // instead.
                    ErrorResponse(getErrorMessage(statusCode), "")
                }
            }
        } else {
            // The request id strings must match exactly what the request methods send, such as
            // GET_AUTOPAY in BillRequests. Some ids share one parser, for example ENROLL_AUTOPAY
            // and DELETE_AUTOPAY.
            return when (requestId) {
            "MAKE_PAYMENT" -> {
                parsePaymentResponse(response, statusCode, MakePaymentParser(0))
            }
            "CONVENIENCE FEE" -> {
                parsePaymentResponse(response, statusCode, ConvenienceFeeFinal(0))
            }
            "IS_CARD_EXPIRY_DATA" -> {
                parsePaymentResponse(response, statusCode, IsCardExpiryDataParser(0))
            }
            "MAX_AMOUNT_DATA" -> {
                parsePaymentResponse(response, statusCode, PaymentDataParser(0))
            }
            "GET_ACH_TYPE" -> {
                parsePaymentResponse(response, statusCode, ActypeParser(0))
            }
            "ONE_TIME_PAYMENT" -> {
               parsePaymentResponse(response, statusCode, OneTimePaymentData(0))
            }
            "WALLET_PAYMENT" -> {
                parsePaymentResponse(response, statusCode, WalletParser(0))
            }
            "GET_TEXT_TO_PAY" -> {
                parseResponse(response, statusCode, GetTextToPayParser())
            }
            "GET_PREPAID_BILL" -> {
                parseResponse(response, statusCode, GetPrepaidBillParser())
            }
            "BILLING_QUERIES" -> {
                parseResponse(response, statusCode, BillingQueryAllMessageParser())
            }
            "GET_BILLING_DETAIL_PREPAID" -> {
               parseResponse(response, statusCode, GetBillingDetailPrepaidSpParser())
            }
            "GET_QUICK_LINK_DATA" -> {
                parseResponse(response, statusCode, GetQuickLinkData())
            }
            "GET_E_BILL" -> {
                parseResponse(response, statusCode, GetEBillParser())
            }
            "SET_TEXT_TO_PAY", "UN_ENROLLED_TEXT_TO_PAY", "RESEND_VERIFICATION_TEXT" -> {
                // These three ids have the same response shape and share SetTextToPay.
                parseResponse(response, statusCode, SetTextToPay())
            }
            "GET_CURRENT_BILL" -> {
                parseResponse(response, statusCode, GetCurrentBillParser())
            }
            "GET_PAYMENT_DETAILS_PREPAID" -> {
               parseResponse(response, statusCode, GetPaymentDetailsPrepaidParser())
            }
            "GET_CURRENT_BILL_PDF" -> {
                parseResponse(response, statusCode, GetCurrentBillPDFParser())
            }
            "GET_BANNER_DATA" -> {
               parseResponse(response, statusCode, GetBannerParser())
            }
            "GET_PAYMENT_CUSTOMER_DETAILS" -> {
               parseResponse(response, statusCode, GetPaymentCustomerDetailsParser())
            }
            "GET_METER_STATUS" -> {
               parseResponse(response, statusCode, GetMeterStatusSpParser())
            }
            "GET_TRANSACTION_DATA" -> {
                parseListResponse(response, statusCode, GetTransactionDataSpParser(), "")
            }
            "GET_PREPAID_HISTORY_DATA" -> {
               parseListResponse(response, statusCode, GetPrepaidHistoryDataSpParser(), "")
            }
            "GET_BILL_SUMMARY" -> {
                parseListResponse(response, statusCode, GetBillSummarySpParser(), "")
            }
            "GET_SCHEDULED_PAYMENT_LIST" -> {
                parseListResponse(response, statusCode, GetAutoPayListParser(), "")
            }
            "CANCEL_SCHEDULED_PAYMENT" -> {
                parseListResponse(response, statusCode, CancelScheduledPayment(), "")
            }
            "GET_LEVEL_PAY_ACT_BILL" -> {
                parseResponse(response, statusCode, GetLevelPayBillParser())
            }
            "MAKE_SCHEDULED_PAYMENT" -> {
                parseResponse(response, statusCode, ScheduledPaymentParser())
            }
            "VALIDATE_ATTACHMENT" -> {
                parseListResponse(response, statusCode, ValidateAttachmentParser(), "")
            }
            "ENROLL_AUTOPAY" -> {
                parseListResponse(response, statusCode, AutoPayEnrollParser(), "")
            }
            "DELETE_AUTOPAY" -> {
                parseListResponse(response, statusCode, AutoPayEnrollParser(), "")
            }
            "GET_AUTOPAY" -> {
                parseListResponse(response, statusCode, AutoPayInfoParser(), "")
            }
            "GET_BILL_HISTORY" -> {
                parseListResponse(response, statusCode, BillHistoryParser(), "")
            }
            "GET_BILL_SUMMERY" -> {
                parseListResponse(response, statusCode, BillSummeryParser(), "")
            }
            "GET_BUDGET_MY_BILL_DATA" -> {
                parseResponse(response, statusCode, GetViewBugetMyBillMsgParser())
            }
            "SET_BUDGET_MY_BILL_DATA" -> {
                parseResponse(response, statusCode, SetBugetMyBillMsgParser())
            }
            "DASHBOARD_BILL_COMPARISION" -> {
                parseListResponse(response, statusCode, FetchBillAmountComprisionParser(), "")
            }
            "PAYMENT_LOCATION" -> {
               parseResponse(response, statusCode, PaymentLocationParser())
            }
            "SET_BILLING_INFO" -> {
                parseResponse(response, statusCode, SetBillingInfoParser())
            }
            "GET_DIRECT_DEBIT" -> {
                parseResponse(response, statusCode, GetDirectDebitParser())
            }
            "PRE_LOGIN_PAYMENTS" -> {
                parseListResponse(response, statusCode, PreLoginPaymentsParser(), "")
            }
            "GET_BANNERS" -> {
                parseResponse(response, statusCode, GetLoginBannerParser())
            }
            "PAYMENT_EXTENSION" -> {
                parseResponse(response, statusCode, PaymentExtensionParser())
            }
            "GET_NET_CONFIGURE_BILLING" -> {
                 parseListResponse(response, statusCode, GetNetConfigureBillingSpParser(), "")
            }
            "GET_LEVEL_PAY_STATUS" -> {
                parseResponse(response, statusCode, GetLevelPayStatusDataParser())
            }
            "LEVEL_PAY_UN_ENROLL" -> {
                parseResponse(response, statusCode, LevelPayUnEnrollDataParser())
            }
            "LEVEL_PAY_ENROLL" -> {
                parseResponse(response, statusCode, LevelPayEnrollDataParser())
            }
            "LEVEL_PAY" -> {
               parseResponse(response, statusCode, LevelPayAmountDataParser())
            }
            "GET_UNPAID_BILLS" -> {
                parseResponse(response, statusCode, UnpaidBillsParser())
            }
            "GENERATE_BILL_SCHEDULE", "SAVE_PAYMENT_PLAN" -> {
                parseResponse(response, statusCode, PaymentPlanParser())
            }
            "GET_BILLING_POPUP_DETAILS" -> {
               parseResponse(response, statusCode, GetBillingDetailPopupSpParser())
            }
            else -> {
                 // Unknown ids go to errorFromBody rather than throwing.
                 errorFromBody(statusCode, response)
            }
            }
        }
    }


}
