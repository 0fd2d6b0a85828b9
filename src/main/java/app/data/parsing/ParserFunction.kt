/*
 * Turns a raw HTTP response body into an ApiResponse by running one of many parsing routines,
 * chosen by the integer kind fixed at construction. Most branches parse the body as JSON, take one
 * named object or array, hand it to a mapper and wrap the result in SuccessResponse. Exceptions
 * thrown inside a branch's try block become an error response through ResultFactory.fromException,
 * always with the same fallback message. Some branches pass the whole body to the receiver, which
 * must then be a UsageResponseHandler. One branch ignores the body and returns a localized string.
 */
package app.data.parsing

import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import app.billing5.AppHelper
import app.billing5.CardDetailArgsFactory
import app.efficiency.AutoCompleteItemParser
import app.efficiency.BankDetailArgsFactory
import app.efficiency.ConfirmationDialogs
import app.efficiency.EnergyReportData
import app.efficiency.GasCompareMapper
import app.efficiency.NavigationTarget
import app.efficiency.ProjectedUsageMapper
import app.efficiency.UsageMeterMapper
import com.braintreepayments.api.k_2
import com.pelnelio.intellismart.dgvcl.R
import config.UtilitySettings
import rates.UsageRateMapper
import app.address.AddressStore
import results.ResultFactory
import org.json.JSONArray
import org.json.JSONObject
import model.MeterDetailsFactory
import localization.ResourceStrings

/**
 * Can be used wherever a (String?) -> ApiResponse function is expected. Only the delegating
 * branches read receiver, and kind picks the branch on every call, so one instance always parses
 * the same way.
 */
class ParserFunction(private val receiver: Any, private val kind: Int) : Function1<String?, ApiResponse>{

    /**
     * The !! makes a null body throw NullPointerException here, before parse runs and outside its
     * try blocks, so a null body never becomes an error response.
     */
    override fun invoke(p1: String?): ApiResponse {
        return parse(p1!!)
    }

    /**
     * Kinds not listed fall to the else branch. The branches without a try let exceptions from the
     * receiver cast and the delegated call reach the caller instead of becoming error responses.
     */
    fun parse(response: String): ApiResponse { return when (kind) {
            0 -> {
                    try {
                        val jsonObject = JSONObject(response)
                        // A body without compareGasMe still succeeds, because the mapper receives
                        // an empty JSONObject; only malformed JSON reaches the catch.
                        SuccessResponse(GasCompareMapper.map(jsonObject.optJSONObject("compareGasMe") ?: JSONObject()))
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred", "")
                    }
                }
            1 -> {
                    try {
                        // A null service address, or any type other than "1", selects the
                        // commercial key. For example, type "2" reads projectedElectricCommerical.
                        if (AddressStore.getServiceAddress()?.type == "1") {
                            SuccessResponse(AutoCompleteItemParser.parseProjected(JSONObject(response).optJSONObject("projectedElectric") ?: JSONObject()))
                        } else {
                            SuccessResponse(AutoCompleteItemParser.parseProjected(JSONObject(response).optJSONObject("projectedElectricCommerical") ?: JSONObject()))
                        }
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred","")
                    }
                }
            2 -> {
                    try {
                        // Reads the Data object; kind 7 runs the same code.
                        SuccessResponse(AutoCompleteItemParser.parseProjected(JSONObject(response).optJSONObject("Data") ?: JSONObject()))
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred","")
                    }
                }
            3 -> {
                    try {
                        // For example, the body {"projectedWater":{...}} parses the inner object,
                        // while {"x":1} passes an empty object and still succeeds.
                        SuccessResponse(AutoCompleteItemParser.parseProjected(JSONObject(response).optJSONObject("projectedWater") ?: JSONObject()))
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred","")
                    }
                }
            4 -> {
                    try {
                        SuccessResponse(AutoCompleteItemParser.parseProjected(JSONObject(response).optJSONObject("projectedGas") ?: JSONObject()))
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred","")
                    }
                }
            // Casts receiver with no try around it, so a receiver that is not a
            // UsageResponseHandler throws ClassCastException to the caller.
            5 -> {
                (receiver as UsageResponseHandler).parseGenerationGraphDataInterval(response)
                }
            6 -> {
                try {
                    SuccessResponse(AutoCompleteItemParser.parseProjected(JSONObject(response).optJSONObject("projectedData") ?: JSONObject()))

                } catch (e: Exception) {
                    ResultFactory.fromException(e, "Some Error Occurred","")
                }
            }
            7 -> {
                    try {
                        SuccessResponse(AutoCompleteItemParser.parseProjected(JSONObject(response).optJSONObject("Data") ?: JSONObject()))

                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred", "")
                    }
                }
            // Kinds 8 through 13 all run this same delegated call, so the handler alone decides
            // how each body is read.
            8 -> {
                (receiver as UsageResponseHandler).parseCompareNeighbourResponseData(response)
                }
            9 -> {
                (receiver as UsageResponseHandler).parseCompareNeighbourResponseData(response)
                }
            10 -> {
                (receiver as UsageResponseHandler).parseCompareNeighbourResponseData(response)
                }
            11 -> {
                (receiver as UsageResponseHandler).parseCompareNeighbourResponseData(response)
                }
            12 -> {
                (receiver as UsageResponseHandler).parseCompareNeighbourResponseData(response)
                }
            13 -> {
                (receiver as UsageResponseHandler).parseCompareNeighbourResponseData(response)
                }
            14 -> {
                    try {
                        SuccessResponse(ProjectedUsageMapper.map(JSONObject(response).optJSONObject("projectedUsageForAll") ?: JSONObject()))
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred","")
                    }
                }
            15 -> {
                    try {
                        // A missing or non-boolean IsAllDataExists yields false rather than an
                        // error. org.json's optBoolean also accepts the strings "true" and
                        // "false".
                        SuccessResponse(JSONObject(response).optBoolean("IsAllDataExists", false))
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred","")
                    }
                }
            16 -> {
                    try {
                    val json = JSONObject(response)

                    // The utility flag selects interval parsing; without the flag, the same JSON
                    // is read as daily data.
                    SuccessResponse(
                    if (UtilitySettings.hasUtilityFlag()) BankDetailArgsFactory.parseInterval(json)
                    else BankDetailArgsFactory.parseDaily(json))
                    } catch (e: Exception) {
                    ResultFactory.fromException(e, "Some Error Occurred","")
                    }
                }
            17 -> {
                // The body is never read here, so any string, even one that is not JSON, returns
                // this resource text.
                SuccessResponse(ResourceStrings.getString(R.string.ML_Green_Button_Initiate_Request))
                }

            18 -> {
                    try {
                        val json = JSONObject(response)
                        // Uses the same flag switch as kind 16, this time to choose between the
                        // two comparison parsers.
                        SuccessResponse(
                                if (UtilitySettings.hasUtilityFlag()) UsageMeterMapper.parseCompare(json)
                                else UsageMeterMapper.parseCompareAlternate(json))
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred", "")
                    }
                }
            19 -> {
                try {
                    val list = mutableListOf<Any>()
                    // A missing MeterDetails gives an empty array, so the result is an empty list
                    // rather than an error.
                    val jArray = JSONObject(response).optJSONArray("MeterDetails") ?: JSONArray()

                    for (i in 0 until jArray.length()) {
                        list.add(MeterDetailsFactory.CREATOR.parse(jArray.optJSONObject(i)))
                    }
                    SuccessResponse(list)
                } catch (e: Exception) {
                    ResultFactory.fromException(e, "Some Error Occurred", "")
                }
            }
            20 -> {
                try {
                    val list = mutableListOf<Any>()
                    // The body must be a top-level JSON array; a JSON object throws here and
                    // becomes an error response.
                    val jsonArray = JSONArray(response)

                    for (i in 0 until jsonArray.length()) {
                        // Elements that are not objects are replaced by an empty JSONObject before
                        // they are parsed.
                        list.add(ConfirmationDialogs.parseItem(jsonArray.optJSONObject(i) ?: JSONObject()))
                    }
                    SuccessResponse(list)
                } catch (e: Exception) {
                    ResultFactory.fromException(e, "Some Error Occurred", "")
                }
            }
            21 -> {
                try {
                    SuccessResponse(CardDetailArgsFactory.parse(JSONObject(response)))
                } catch (e: Exception) {
                    ResultFactory.fromException(e, "Some Error Occurred", "")
                }
            }
            22 -> {
                try {
                    val list = mutableListOf<Any>()
                    val jsonArray = JSONArray(response)

                    for (i in 0 until jsonArray.length()) {
                        // Reads a top-level array like kind 20, but each element goes to
                        // NavigationTarget.parse exactly as optJSONObject returns it, without the
                        // empty-object substitution.
                        list.add(NavigationTarget.parse(jsonArray.optJSONObject(i)))
                    }
                    SuccessResponse(list)
                } catch (e: Exception) {
                    ResultFactory.fromException(e, "Some Error Occurred", "")
                }
            }
            23 -> {
                try {
                    val list = mutableListOf<Any>()
                    // A missing GetCurrentRate gives an empty array, so the result is an empty
                    // list.
                    val jArray = JSONObject(response).optJSONArray("GetCurrentRate") ?: JSONArray()

                    for (i in 0 until jArray.length()) {
                        list.add(UsageRateMapper.map(jArray.optJSONObject(i)))
                    }
                    SuccessResponse(list)
                } catch (e: Exception) {
                    ResultFactory.fromException(e, "Some Error Occurred", "")
                }
            }
            24 -> {
                try {
                    val jArray = JSONObject(response).optJSONArray("module_list") ?: JSONArray()

                    // The module_list array, or an empty array when it is absent, is passed whole
                    // rather than element by element.
                    SuccessResponse(k_2.o(jArray))
                } catch (e: Exception) {
                    ResultFactory.fromException(e, "Some Error Occurred", "")
                }
            }
            25 -> {
                try {
                    val list = mutableListOf<Any>()
                    // If FaqList is absent, optJSONArray returns null and the length call below
                    // throws inside the try, so the result is an error response.
                    val jsonArray = JSONObject(response).optJSONArray("FaqList")

                    for (i in 0 until jsonArray.length()) {
                        list.add(AppHelper.parseFaq(jsonArray.optJSONObject(i)))
                    }
                    SuccessResponse(list)
                } catch (e: Exception) {
                    ResultFactory.fromException(e, "Some Error Occurred", "")
                }
            }
            26 -> {
                try {
                    // Success requires Status 1. A missing Status reads as 0 and takes the error
                    // branch, which carries the body's Message. These return statements exit parse
                    // directly instead of yielding the when value.
                    return if (JSONObject(response).optInt("Status") == 1) {
                        val item = EnergyReportData()
                        val jsonObject = JSONObject(response)
                        // getJSONObject throws when Data is missing or is not an object, and the
                        // catch turns that into an error response.
                        item.parse(jsonObject.getJSONObject("Data"))
                        SuccessResponse(item)
                    } else {
                        ErrorResponse(JSONObject(response).optString("Message"), "")
                    }
                } catch (e: Exception) {
                    return ResultFactory.fromException(e, "Some Error Occurred", "")
                }
            }
            27 -> {
                try {
                      SuccessResponse(ConfirmationDialogs.parseAssistance(JSONObject(response)))
                } catch (e: Exception) {
                    ResultFactory.fromException(e, "Some Error Occurred", "")
                }
            }
            28 -> {
                try {
                    // The parsed object is discarded. This only checks that the body is a JSON
                    // object, then returns the original string unchanged.
                    JSONObject(response)
                    SuccessResponse(response)
                } catch (e: Exception) {
                    ResultFactory.fromException(e, "Some Error Occurred", "")
                }
            }
                else -> {
                    // Runs the same check as kind 28, so any kind not listed returns the raw body
                    // if it parses as a JSON object.
                    try {
                        JSONObject(response)
                        SuccessResponse(response)
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred", "")
                    }}
                }
            }
        }
