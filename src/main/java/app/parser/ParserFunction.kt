/*
 * Turns raw JSON response strings from billing, two-factor, footprint and efficiency endpoints
 * into AppData results: a SuccessData wrapping a parsed model, list or string, or an ErrorData. A
 * ParserFunction is built with a kind number, and invoke switches on it to one private parser, so
 * a single class serves as a Function1<String, AppData> for thirty response shapes. Each parser
 * reads the JSON inside a try block and turns any thrown exception into ParserErrors.fromException
 * with the fixed text "Some Error Occurred". Several parsers share a Status convention where only
 * a Status of 1 counts as success and the server's Message is reported otherwise. The verify-token
 * parser also writes multilingual labels, a preference timestamp and login data as side effects.
 */
package app.parser

import app.billing.EBillDetails
import app.billing.BillData as PaymentCustomerDetails
import app.billing.PrePaidBillData
import app.billing.SelectorComparator
import app.billing.TextToPayData
import response.ApiResponse as AppData
import response.ErrorResponse as ErrorData
import response.SuccessResponse as SuccessData
import b0.IndexedComparator
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.module.billing.model.GetScheduledPayment
import com.pelnelio.scm.module.billing.network.CurrentBillPDFData
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse
import app.footprint.FootPrintResponse
import model.FootprintData as FootprintLocation
import de.FootprintLocationType
import df.BannerData
import footprint.FootprintRouter as FootprintParser
import app.core.AppDispatchers
import app.core.CoroutineScopeFactory
import f2.LoginDataMapper
import app.efficiency.EfficiencyMapper
import if_.StatusResponse
import app.parcel3.EfficiencyBillData
import app.parcel3.EfficiencyResult
import app.parcel3.QuarterlyUsage
import app.prefs.PreferenceHelper as AppPreferences
import ke.EfficiencyParser
import kotlin.jvm.internal.FunctionReferenceImpl
import app.payment.PrePaidBillMapper
import results.ResultFactory as ParserErrors
import app.config.MfaData as TwoFactorData
import app.twofactor.TwoFactorRouter as TwoFactorParser
import app.billing5.BillingSummaryMapper
import app.billing5.CommonMapper
import app.billing5.DailyStatementMapper
import app.billing5.EBillDetailsMapper
import app.billing5.PrePaidBillingSummaryMapper
import app.billing5.PrePaidPaymentSummaryMapper
import app.billing5.QuickLinkMapper
import app.billing5.TransactionStatementMapper
import app.billing5.UtilityBillingMapper
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import common.LoginDataSaveTask as SaveLoginDataTask
import app.callbacks.formatNowInIst
import app.callbacks.StringUtils

/**
 * Bound reference to one of the response parsers; [kind] selects which parser is invoked.
 */
class ParserFunction(boundReceiver: Any?, val kind: Int) :
    Function1<String, AppData> {

    /**
     * Kinds 0 to 28 each have their own branch. Kind 29 and every other value, including
     * negatives, fall to parseEfficiencyData. For example, kind 12 sends the string to
     * parseCurrentBillDetails.
     */
    override fun invoke(p1: String): AppData = when (kind) {
        0 -> getBillingSummary(p1)
        1 -> getDailyStatement(p1)
        2 -> getTransactionStatement(p1)
        3 -> parseBannerData(p1)
        4 -> parseScheduledPaymentList(p1)
        5 -> parseEBillDetails(p1)
        6 -> parseCancelScheduledPaymentList(p1)
        7 -> parseTextToPayData(p1)
        8 -> parseSetTextToPay(p1)
        9 -> parseMeterStatus(p1)
        10 -> parseCurrentBillPDFDetails(p1)
        11 -> parseValidateAttachment(p1)
        12 -> parseCurrentBillDetails(p1)
        13 -> parseQuickLinksDetails(p1)
        14 -> parsePrePaidBillDataDetails(p1)
        15 -> parsePrePaidBillingSummaryDataDetails(p1)
        16 -> parsePrePaidPaymentSummaryDataDetails(p1)
        17 -> parsePaymentCustomerDetails(p1)
        18 -> parseGetUserTwoFactorAuthentication(p1)
        19 -> parseCreateUserTwoFactorAuthenticationToken(p1)
        20 -> parseTFADataFrCreateVerify(p1)
        21 -> parseResentUserTwoFactorAuthenticationToken(p1)
        22 -> parseVerifyUserTwoFactorAuthenticationToken(p1)
        23 -> parseVerifyUserAuthenticationForgotUsername(p1)
        24 -> parseVerifyUserLinkedAccountTwoFactorAuthenticationToken(p1)
        25 -> parseCreateUserAuthenticationForgotUsername(p1)
        26 -> parseFootPrint(p1)
        27 -> parseSearchFootPrint(p1)
        28 -> parseBillData(p1)
        else -> parseEfficiencyData(p1)
    }

    /**
     * Maps only the first element of the GetMonthlyBillingData array. When the key is missing, is
     * not an array, or its first element is not an object, the mapper receives an empty JSONObject
     * instead of null. Text that is not a JSON object makes the JSONObject constructor throw,
     * which yields the error result.
     */
    private fun getBillingSummary(response: String): AppData {
        return try {
            val array = JSONObject(response).optJSONArray("GetMonthlyBillingData")
            val jsonObject = array?.optJSONObject(0)
            SuccessData(BillingSummaryMapper.fromJson(jsonObject ?: JSONObject()))
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    /**
     * Maps every row of Table1 to a daily statement entry and sorts the list with the DAILY key
     * set and selector 2. A missing Table1 gives a successful empty list rather than an error.
     */
    private fun getDailyStatement(response: String): AppData {
        return try {
            val list = ArrayList<Any?>()
            val array = JSONObject(response).optJSONArray("Table1")
            if (array != null) {
                for (i in 0 until array.length()) {
                    // optJSONObject returns null for a row that is not an object, so the mapper
                    // may receive null for such a row.
                    list.add(DailyStatementMapper.fromJson(array.optJSONObject(i)))
                }
                if (list.isNotEmpty()) {
                    list.sortWith(SelectorComparator(StatementSortKeys.DAILY, 2))
                }
            }
            SuccessData(list)
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    /**
     * Works the same way as getDailyStatement, but uses the transaction mapper and sorts with the
     * TRANSACTION key set and selector 3.
     */
    private fun getTransactionStatement(response: String): AppData {
        return try {
            val list = ArrayList<Any?>()
            val array = JSONObject(response).optJSONArray("Table1")
            if (array != null) {
                for (i in 0 until array.length()) {
                    list.add(TransactionStatementMapper.fromJson(array.optJSONObject(i)))
                }
                if (list.isNotEmpty()) {
                    list.sortWith(SelectorComparator(StatementSortKeys.TRANSACTION, 3))
                }
            }
            SuccessData(list)
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    /**
     * The body must be a top-level JSON array. An object body makes JSONArray throw, which gives
     * the error result, while an empty array gives a successful empty list.
     */
    private fun parseBannerData(response: String): AppData {
        val list = ArrayList<Any?>()
        return try {
            val array = JSONArray(response)
            for (i in 0 until array.length()) {
                list.add(BannerData.fromJson(array.optJSONObject(i)))
            }
            SuccessData(list)
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    /**
     * Follows the same pattern as parseBannerData: a top-level array of scheduled payments, one
     * model per element, and any element that is not an object passed as null.
     */
    private fun parseScheduledPaymentList(response: String): AppData {
        val list = ArrayList<Any?>()
        return try {
            val array = JSONArray(response)
            for (i in 0 until array.length()) {
                list.add(GetScheduledPayment.fromJson(array.optJSONObject(i)))
            }
            SuccessData(list)
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    /**
     * The early return of ErrorData leaves the whole function from inside the try expression, so
     * it is not caught. On success the list holds one EBillDetails per Data element, and a missing
     * Data gives an empty list.
     */
    private fun parseEBillDetails(response: String): AppData {
        val list = try {
            val jsonResponse = JSONObject(response)
            if (StringUtils.toIntOrDefault(0, jsonResponse.optString("Status")) != 1) {
                return ErrorData(jsonResponse.optString("Message"), "")
            }
            val array = jsonResponse.optJSONArray("Data") ?: JSONArray()
            val details = ArrayList<EBillDetails>(array.length())
            for (i in 0 until array.length()) {
                val item = EBillDetails()
                // EBillDetailsMapper.fill writes into the fresh item in place, and the item is
                // added only after it has been filled.
                EBillDetailsMapper.fill(array.optJSONObject(i), item)
                details.add(item)
            }
            details
        } catch (e: Exception) {
            return ParserErrors.fromException(e, "Some Error Occurred", "")
        }
        return SuccessData(list)
    }

    /**
     * Both outcomes carry the Message field. Status 1 wraps it in SuccessData, and any other
     * Status, including a missing one, returns it as ErrorData.
     */
    private fun parseCancelScheduledPaymentList(response: String): AppData {
        return try {
            val jsonResponse = JSONObject(response)
            if (StringUtils.toIntOrDefault(0, jsonResponse.optString("Status")) == 1) {
                SuccessData(jsonResponse.optString("Message"))
            } else {
                ErrorData(jsonResponse.optString("Message"), "")
            }
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    /**
     * On Status 1 only the first Data element is parsed. A missing array or a first element that
     * is not an object is replaced by an empty JSONObject before it reaches CommonMapper.
     */
    private fun parseTextToPayData(response: String): AppData {
        return try {
            val jsonResponse = JSONObject(response)
            if (StringUtils.toIntOrDefault(0, jsonResponse.optString("Status")) == 1) {
                val array = jsonResponse.optJSONArray("Data")
                val jsonObject = array?.optJSONObject(0)
                val textToPayData: TextToPayData = CommonMapper.parseTextToPay(jsonObject ?: JSONObject())
                SuccessData(textToPayData)
            } else {
                ErrorData(jsonResponse.optString("Message"), "")
            }
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    /**
     * Uses the same Status/Message handling as parseCancelScheduledPaymentList, so callers tell
     * success apart by the wrapper type alone.
     */
    private fun parseSetTextToPay(response: String): AppData {
        return try {
            val jsonResponse = JSONObject(response)
            if (StringUtils.toIntOrDefault(0, jsonResponse.optString("Status")) == 1) {
                SuccessData(jsonResponse.optString("Message"))
            } else {
                ErrorData(jsonResponse.optString("Message"), "")
            }
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    /**
     * The success payload is Data read through optString. A missing Data yields an empty string,
     * and a non-string value yields its JSON text.
     */
    private fun parseMeterStatus(response: String): AppData {
        return try {
            val jsonResponse = JSONObject(response)
            if (StringUtils.toIntOrDefault(0, jsonResponse.optString("Status")) == 1) {
                SuccessData(jsonResponse.optString("Data"))
            } else {
                ErrorData(jsonResponse.optString("Message"), "")
            }
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    /**
     * The whole response object goes to CurrentBillPDFData.fromJson. The success wrapper is built
     * outside the try, once parsing has finished.
     */
    private fun parseCurrentBillPDFDetails(response: String): AppData {
        val data: CurrentBillPDFData = try {
            CurrentBillPDFData.fromJson(JSONObject(response))
        } catch (e: Exception) {
            return ParserErrors.fromException(e, "Some Error Occurred", "")
        }
        return SuccessData(data)
    }

    private fun parseValidateAttachment(response: String): AppData {
        return try {
            val array = JSONObject(response).optJSONArray("Table")
            // If Table is missing or empty, optJSONObject(0) is null and the optString call throws
            // a NullPointerException, so the caller gets the error result rather than an empty id.
            val uniqueId = (array ?: JSONArray()).optJSONObject(0).optString("uniqueId")
            SuccessData(uniqueId)
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    /**
     * Unlike most parsers here, this one hands the raw string to UtilityBillingMapper.parse, which
     * does its own JSON reading.
     */
    private fun parseCurrentBillDetails(response: String): AppData {
        val billingResponse: UtilityBillingResponse = try {
            UtilityBillingMapper.parse(response)
        } catch (e: Exception) {
            return ParserErrors.fromException(e, "Some Error Occurred", "")
        }
        return SuccessData(billingResponse)
    }

    private fun parseQuickLinksDetails(response: String): AppData {
        val list = ArrayList<Any?>()
        try {
            // A missing Data object or objFeatureEnable array throws a NullPointerException on the
            // next call. getJSONObject throws for any element that is not an object. Either case
            // turns the whole result into an error rather than skipping the entry.
            val array = JSONObject(response).optJSONObject("Data").optJSONArray("objFeatureEnable")
            for (i in 0 until array.length()) {
                list.add(QuickLinkMapper.fromJson(array.getJSONObject(i)))
            }
        } catch (e: Exception) {
            return ParserErrors.fromException(e, "Some Error Occurred", "")
        }
        return SuccessData(list)
    }

    /**
     * Returns an empty PrePaidBillData when Table1 is absent, is not an array, or is empty.
     * Otherwise it maps only the first row.
     */
    private fun parsePrePaidBillDataDetails(response: String): AppData {
        return try {
            var billData = PrePaidBillData()
            val jsonObject = JSONObject(response)
            if (jsonObject.has("Table1") && jsonObject.get("Table1") != null && jsonObject.get("Table1") is JSONArray) {
                val array = jsonObject.optJSONArray("Table1")
                if (array != null && array.length() > 0) {
                    // getJSONObject throws when the first row is not an object, which gives the
                    // error result instead of the default.
                    billData = PrePaidBillMapper.fromJson(array.getJSONObject(0))
                }
            }
            SuccessData(billData)
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    private fun parsePrePaidBillingSummaryDataDetails(response: String): AppData {
        return try {
            // A missing Table1 leaves array null, so array.length() throws and the result is an
            // error rather than an empty list. Each row must be an object for getJSONObject.
            val array = JSONObject(response).optJSONArray("Table1")
            val list = ArrayList<Any?>(array.length())
            if (array.length() > 0) {
                for (i in 0 until array.length()) {
                    list.add(PrePaidBillingSummaryMapper.fromJson(array.getJSONObject(i)))
                }
            }
            SuccessData(list)
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    /**
     * Behaves like parsePrePaidBillingSummaryDataDetails with the payment summary mapper. Table1
     * is required and every row must be an object.
     */
    private fun parsePrePaidPaymentSummaryDataDetails(response: String): AppData {
        return try {
            val array = JSONObject(response).optJSONArray("Table1")
            val list = ArrayList<Any?>(array.length())
            array.length()
            if (array.length() > 0) {
                for (i in 0 until array.length()) {
                    list.add(PrePaidPaymentSummaryMapper.fromJson(array.getJSONObject(i)))
                }
            }
            SuccessData(list)
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    private fun parsePaymentCustomerDetails(response: String): AppData {
        val customerDetails: PaymentCustomerDetails = try {
            val jsonResponse = JSONObject(response)
            // Any Status other than 1 returns the server Message as ErrorData through an early
            // return that is not caught.
            if (StringUtils.toIntOrDefault(0, jsonResponse.optString("Status")) != 1) {
                return ErrorData(jsonResponse.optString("Message"), "")
            }
            val array = jsonResponse.optJSONArray("Data") ?: JSONArray()
            if (array.length() > 0) {
                PaymentCustomerDetails.fromJson(array.optJSONObject(0))
            } else {
                // An empty or missing Data array still produces a model, because fromJson is
                // called with null and decides what that model holds.
                PaymentCustomerDetails.fromJson(null)
            }
        } catch (e: Exception) {
            return ParserErrors.fromException(e, "Some Error Occurred", "")
        }
        return SuccessData(customerDetails)
    }

    private fun parseGetUserTwoFactorAuthentication(response: String): AppData {
        return try {
            val array = JSONObject(response).optJSONArray("Table")
            val jsonArray = array ?: JSONArray()
            // Only the first Table element is used. When Table is missing or empty,
            // TwoFactorData.fromJson receives null.
            val twoFactorData = TwoFactorData.fromJson(jsonArray.optJSONObject(0))
            SuccessData(twoFactorData)
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    private fun parseCreateUserTwoFactorAuthenticationToken(response: String): AppData {
        return try {
            // Kinds 19, 20 and 21 share this same body: the entire response object goes to
            // TwoFactorData.fromJson with no Status check.
            val twoFactorData = TwoFactorData.fromJson(JSONObject(response))
            SuccessData(twoFactorData)
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    private fun parseTFADataFrCreateVerify(response: String): AppData {
        return try {
            val twoFactorData = TwoFactorData.fromJson(JSONObject(response))
            SuccessData(twoFactorData)
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    private fun parseResentUserTwoFactorAuthenticationToken(response: String): AppData {
        return try {
            val twoFactorData = TwoFactorData.fromJson(JSONObject(response))
            SuccessData(twoFactorData)
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    /**
     * Handles three response shapes. A Table key means login data. Status together with Message
     * gives a StatusResponse. Anything else gives ErrorData. Inside the Table branch, an inner try
     * prints and swallows failures, so a failure before any login row is mapped ends in the
     * generic ErrorData below.
     */
    private fun parseVerifyUserTwoFactorAuthenticationToken(response: String): AppData {
        return try {
            val jsonObject = JSONObject(response)
            if (jsonObject.has("Table")) {
                val loginDataEntities = ArrayList<Any?>()
                if (!response.equals("", ignoreCase = true)) {
                    try {
                        val responseObject = JSONObject(response)
                        // If Table2 holds an array, optString returns its JSON text. That text is
                        // then tokenized again, so only an array value leads to labels being
                        // stored.
                        val multilingualString = responseObject.optString("Table2")
                        if (multilingualString.length > 0) {
                            val multilingualValue = JSONTokener(multilingualString).nextValue()
                            com.braintreepayments.api.k_2.j("CommonParser", "Multilingual ....." + multilingualValue)
                            val multilingualJsonArray = if (multilingualValue is JSONArray) {
                                JSONArray(multilingualString)
                            } else {
                                null
                            }
                            if (multilingualJsonArray != null && multilingualJsonArray.length() > 0) {
                                val labels = ArrayList<Any?>()
                                for (i in 0 until multilingualJsonArray.length()) {
                                    labels.add(CommonMapper.parseMultilingualLabel(multilingualJsonArray.optJSONObject(i)))
                                }
                                // A null GlobalAccess.instance throws here. The inner catch then
                                // skips the login parsing below as well, because both steps share
                                // one try. The preference timestamp is written only after
                                // setLabels returns.
                                GlobalAccess.instance!!.getDatabase().multilingualDao().setLabels(labels)
                                // Records when labels were last refreshed, using the text produced
                                // by formatNowInIst with the pattern MM/dd/yyyy HH:mm:ss.
                                AppPreferences.setPreference(
                                    "multilingualupdate",
                                    formatNowInIst("MM/dd/yyyy HH:mm:ss")
                                )
                                com.braintreepayments.api.k_2.i(
                                    "CommonParser",
                                    "Login Async :: total updated labels are =" + 0
                                )
                            }
                        }
                        // Table is known to exist at this point. Its value is read as text and
                        // tokenized again, so it can be either an array of login rows or a single
                        // login object.
                        val loginString = responseObject.getString("Table")
                        val loginValue = JSONTokener(loginString).nextValue()
                        if (loginValue is JSONArray) {
                            val loginJsonArray = JSONArray(loginString)
                            if (loginJsonArray.length() > 0) {
                                for (i in 0 until loginJsonArray.length()) {
                                    // If a row is not an object, getJSONObject throws after the
                                    // earlier rows have been added. The inner catch then skips the
                                    // save step, yet the rows already mapped still make this call
                                    // succeed with the first one.
                                    loginDataEntities.add(LoginDataMapper.fromJson(loginJsonArray.getJSONObject(i)))
                                }
                            }
                        } else if (loginValue is JSONObject) {
                            loginDataEntities.add(LoginDataMapper.fromJson(JSONObject(loginString)))
                        }
                        if (loginDataEntities.size > 0) {
                            // If starting the save fails, the exception is printed and the
                            // returned result does not change.
                            try {
                                // Stores the parsed login data in the background
                                com.google.crypto.tink.internal.t_2.q(
                                    CoroutineScopeFactory.create(AppDispatchers.IO),
                                    null,
                                    SaveLoginDataTask(loginDataEntities, null),
                                    3
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (loginDataEntities.size > 0) {
                    // Every parsed login entity is handed to the save task, but only the first is
                    // returned to the caller.
                    SuccessData(loginDataEntities[0])
                } else {
                    ErrorData("Some Error Occurred", "")
                }
            } else if (jsonObject.has("Status") && jsonObject.has("Message")) {
                // A Status/Message body is wrapped in SuccessData whatever its status value, so
                // the caller must inspect StatusResponse.status. optInt gives 0 when Status is
                // missing or not numeric.
                val statusResponse = StatusResponse()
                statusResponse.status = jsonObject.optInt("Status")
                val message = jsonObject.optString("Message")
                statusResponse.message = message ?: ""
                SuccessData(statusResponse)
            } else {
                ErrorData("Some Error Occurred", "")
            }
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    private fun parseVerifyUserAuthenticationForgotUsername(response: String): AppData {
        return try {
            val jsonResponse = JSONObject(response)
            // On Status 1, each Data element becomes a string through optString, so numbers or
            // nested values come back as their text. A missing Data gives an empty list.
            if (StringUtils.toIntOrDefault(0, jsonResponse.optString("Status")) == 1) {
                val array = jsonResponse.optJSONArray("Data") ?: JSONArray()
                val list = ArrayList<String>(array.length())
                for (i in 0 until array.length()) {
                    list.add(array.optString(i))
                }
                SuccessData(list)
            } else {
                ErrorData(jsonResponse.optString("Message"), "")
            }
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    private fun parseVerifyUserLinkedAccountTwoFactorAuthenticationToken(response: String): AppData {
        return try {
            val jsonObject = JSONObject(response)
            // Accepts only the Status/Message shape. As in the verify-token parser, the
            // StatusResponse is returned as SuccessData even when status signals failure.
            if (jsonObject.has("Status") && jsonObject.has("Message")) {
                val statusResponse = StatusResponse()
                statusResponse.status = jsonObject.optInt("Status")
                val message = jsonObject.optString("Message")
                statusResponse.message = message ?: ""
                SuccessData(statusResponse)
            } else {
                ErrorData("Some Error Occurred", "")
            }
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    private fun parseCreateUserAuthenticationForgotUsername(response: String): AppData {
        return try {
            val jsonResponse = JSONObject(response)
            // Uses the same Status/Message handling as parseCancelScheduledPaymentList.
            if (StringUtils.toIntOrDefault(0, jsonResponse.optString("Status")) == 1) {
                SuccessData(jsonResponse.optString("Message"))
            } else {
                ErrorData(jsonResponse.optString("Message"), "")
            }
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    private fun parseFootPrint(response: String): AppData {
        val footPrintResponse = FootPrintResponse()
        return try {
            val jsonObject = JSONObject(response)
            // Table rows become location types, read from the LocationTypeId and Locationtype keys
            // (note the lowercase t). Any row that is not an object leaves item null, and the next
            // line then throws, so the whole response fails.
            val locationTypeArray = jsonObject.optJSONArray("Table") ?: JSONArray()
            val locationTypes = ArrayList<FootprintLocationType>(locationTypeArray.length())
            for (i in 0 until locationTypeArray.length()) {
                val item = locationTypeArray.optJSONObject(i)
                val locationType = FootprintLocationType()
                locationType.locationTypeId = item.optInt("LocationTypeId")
                locationType.locationType = item.optString("Locationtype")
                locationTypes.add(locationType)
            }
            val locationArray = jsonObject.optJSONArray("Table1") ?: JSONArray()
            val locations = ArrayList<FootprintLocation>(locationArray.length())
            for (i in 0 until locationArray.length()) {
                // Table1 rows become locations. A missing Table or Table1 yields an empty list for
                // that part rather than an error.
                locations.add(FootprintLocation.fromJson(locationArray.optJSONObject(i)))
            }
            if (locations.size > 1) {
                // Sorting runs only when there are at least two locations, using IndexedComparator
                // with selector 7.
                locations.sortWith(IndexedComparator(7))
            }
            footPrintResponse.locationTypes = locationTypes
            footPrintResponse.locations = locations
            SuccessData(footPrintResponse)
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    private fun parseSearchFootPrint(response: String): AppData {
        return try {
            // Reads Data.Table1. A missing Data object or array gives a successful empty list. Two
            // or more results are sorted with IndexedComparator selector 8.
            val data = JSONObject(response).optJSONObject("Data")
            val locationArray = data?.optJSONArray("Table1") ?: JSONArray()
            val locations = ArrayList<FootprintLocation>(locationArray.length())
            for (i in 0 until locationArray.length()) {
                locations.add(FootprintLocation.fromJson(locationArray.optJSONObject(i)))
            }
            if (locations.size > 1) {
                locations.sortWith(IndexedComparator(8))
            }
            SuccessData(locations)
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    private fun parseBillData(response: String): AppData {
        return try {
            // Only the Value fields at fixed positions 8 to 15 of Table1 are read, and rows 0 to 7
            // are ignored. The array needs at least 16 object rows. For example, with 12 rows,
            // optJSONObject(12) returns null, the optString call throws, and the whole result is
            // an error.
            val array = JSONObject(response).optJSONArray("Table1") ?: JSONArray()
            val billData = EfficiencyBillData()
            val row8Value = array.optJSONObject(8).optString("Value") ?: ""
            val row9Value = array.optJSONObject(9).optString("Value") ?: ""
            val row10Value = array.optJSONObject(10).optString("Value") ?: ""
            val row11Value = array.optJSONObject(11).optString("Value") ?: ""
            val row12Value = array.optJSONObject(12).optString("Value") ?: ""
            val row13Value = array.optJSONObject(13).optString("Value") ?: ""
            val row14Value = array.optJSONObject(14).optString("Value") ?: ""
            val row15Value = array.optJSONObject(15).optString("Value") ?: ""
            billData.row8Value = row8Value
            billData.row9Value = row9Value
            billData.row10Value = row10Value
            billData.row11Value = row11Value
            billData.row12Value = row12Value
            billData.row13Value = row13Value
            billData.row14Value = row14Value
            billData.row15Value = row15Value
            SuccessData(billData)
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    private fun parseEfficiencyData(response: String): AppData {
        return try {
            // Descends into Efficiency[0]. A missing array or first element is replaced with an
            // empty object, so absent data yields empty lists rather than an error.
            val array = JSONObject(response).optJSONArray("Efficiency")
            val efficiency = (array ?: JSONArray()).optJSONObject(0) ?: JSONObject()
            val efficiencyArray = efficiency.optJSONArray("EfficiencyData") ?: JSONArray()
            val efficiencyData = ArrayList<Any?>()
            for (i in 0 until efficiencyArray.length()) {
                efficiencyData.add(EfficiencyMapper.parseEfficiency(efficiencyArray.optJSONObject(i)))
            }
            val quarterlyArray = efficiency.optJSONArray("Quarterly") ?: JSONArray()
            // The efficiency entries and the quarterly usage entries are parsed independently, and
            // the two lists are stored together in one EfficiencyResult.
            val quarterlyUsage = ArrayList<Any?>(quarterlyArray.length())
            for (i in 0 until quarterlyArray.length()) {
                quarterlyUsage.add(QuarterlyUsage.fromJson(quarterlyArray.optJSONObject(i)))
            }
            val result = EfficiencyResult()
            result.efficiencyData = efficiencyData
            result.quarterlyUsage = quarterlyUsage
            SuccessData(result)
        } catch (e: Exception) {
            ParserErrors.fromException(e, "Some Error Occurred", "")
        }
    }

    companion object {
        /**
         * This is a JVM method descriptor for a method that takes a String and returns AppData.
         */
        private const val SIGNATURE_SUFFIX = "(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;"

        /**
         * Kinds 18 to 25 map to TwoFactorParser, 26 and 27 to FootprintParser, 28 and 29 to
         * EfficiencyParser, and every other kind, including 0, to BillingParser.
         */
        private fun ownerOf(kind: Int): Class<*> = when (kind) {
            in 18..25 -> TwoFactorParser::class.java
            26, 27 -> FootprintParser::class.java
            28, 29 -> EfficiencyParser::class.java
            else -> BillingParser::class.java
        }

        /**
         * For kinds 1 to 29, this returns the name of the method that invoke calls. Kind 0 and any
         * value outside 1 to 29 return getBillingSummary, whereas invoke sends unknown kinds to
         * parseEfficiencyData.
         */
        private fun nameOf(kind: Int): String = when (kind) {
            1 -> "getDailyStatement"
            2 -> "getTransactionStatement"
            3 -> "parseBannerData"
            4 -> "parseScheduledPaymentList"
            5 -> "parseEBillDetails"
            6 -> "parseCancelScheduledPaymentList"
            7 -> "parseTextToPayData"
            8 -> "parseSetTextToPay"
            9 -> "parseMeterStatus"
            10 -> "parseCurrentBillPDFDetails"
            11 -> "parseValidateAttachment"
            12 -> "parseCurrentBillDetails"
            13 -> "parseQuickLinksDetails"
            14 -> "parsePrePaidBillDataDetails"
            15 -> "parsePrePaidBillingSummaryDataDetails"
            16 -> "parsePrePaidPaymentSummaryDataDetails"
            17 -> "parsePaymentCustomerDetails"
            18 -> "parseGetUserTwoFactorAuthentication"
            19 -> "parseCreateUserTwoFactorAuthenticationToken"
            20 -> "parseTFADataFrCreateVerify"
            21 -> "parseResentUserTwoFactorAuthenticationToken"
            22 -> "parseVerifyUserTwoFactorAuthenticationToken"
            23 -> "parseVerifyUserAuthenticationForgotUsername"
            24 -> "parseVerifyUserLinkedAccountTwoFactorAuthenticationToken"
            25 -> "parseCreateUserAuthenticationForgotUsername"
            26 -> "parseFootPrint"
            27 -> "parseSearchFootPrint"
            28 -> "parseBillData"
            29 -> "parseEfficiencyData"
            else -> "getBillingSummary"
        }
    }
}
