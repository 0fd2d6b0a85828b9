/*
 * Turns a raw server response string into an ApiResponse, using a parse routine picked by the
 * integer parserId fixed at construction. Because the class implements (String) -> ApiResponse, an
 * instance can be passed anywhere a plain parsing lambda is expected, and invoke simply forwards
 * to parseResponse. Each branch of the when in parseResponse reads the text with org.json (one
 * branch also uses Gson) and wraps the result in SuccessResponse. Failures become an
 * ErrorResponse, either built directly or produced by ResultFactory.fromException with the
 * fallback message "Some Error Occurred". The instance holds no mutable state, so the same object
 * can parse any number of responses in any order.
 */
package app.response.parsers

import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import model.TokenData
import com.google.gson.Gson
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.services.model.ReopenRequestResponse
import com.pelnelio.scm.module.services.model.SavedMapData
import com.pelnelio.scm.module.services.model.TrackDetailResponseNew
import com.pelnelio.scm.module.services.model.TrackRequestResponse
import com.pelnelio.scm.module.smart_form.model.AutoCompleteTableItemData
import com.pelnelio.scm.module.smart_home.model.dataset_honeywell.HoneywellAllLocationResult
import app.efficiency.ArgumentsHelper
import app.efficiency.BankDetailArgsFactory
import app.efficiency.ConfirmationDialogs
import app.efficiency.ListMapper
import app.efficiency.NavigationTarget
import app.efficiency.TopicParser
import app.services.model.TopicResult
import results.ResultFactory
import app.billing5.CardDetailArgsFactory
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import localization.ResourceStrings
import registration.AddressParser
import app.smartform.model.CheckSavedFormResponseData
import app.form.FormResult
import app.callbacks.StringUtils

/**
 * Bound response parser; [parserId] selects which parse routine handles the raw response.
 */
class ParserFunction(
    private val parser: Any,
    val parserId: Int
) : (String) -> ApiResponse {

    /**
     * Operator entry point of the function type; calling the instance as parser(body) gives the
     * same result as calling parseResponse(body).
     */
    override fun invoke(input: String): ApiResponse {
        return parseResponse(input)
    }

    /**
     * Success depends on the top-level Status: it goes through StringUtils.toIntOrDefault with
     * default 0 and must come out as 1. Otherwise the server's Message becomes the ErrorResponse
     * text; org.json's optString yields "" when Message is absent.
     */
    private fun parseMaskedEmailResponse(response: String): ApiResponse {
        var responseData: ApiResponse

        try {
            val root = JSONObject(response)
            if (StringUtils.toIntOrDefault(0, root.optString("Status")) == 1) {
                // A missing or non-object Data falls back to an empty object, so the optInt,
                // optBoolean and optString reads below give 0, false and "" instead of failing.
                val jsonData = root.optJSONObject("Data") ?: JSONObject("{}")
                val messageCount = jsonData.optInt("objGetMessageCount")
                val isRequestIdAuthentication = jsonData.optBoolean("IsRequestIdAuthentication", false)
                val maskedEmail = StringUtils.nullToEmpty(
                    jsonData.optString(
                        "MaskedEmail"
                    )
                )
                val checkSavedFormResponseData =
                    CheckSavedFormResponseData(isRequestIdAuthentication, maskedEmail, messageCount)
                responseData = SuccessResponse(checkSavedFormResponseData)
            } else responseData = ErrorResponse(root.optString("Message"), "")
        } catch (e: Exception) {
            // Malformed JSON makes the JSONObject constructor throw, and it lands here together
            // with any other exception.
            responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
        }

        return responseData
    }

    /**
     * Branches 0, 8 and 9 return on their own; every other branch only assigns responseData and
     * reaches the shared return at the end. Any id not listed, including negatives and values
     * above 28, falls to the else branch and is parsed as Honeywell location data.
     */
    fun parseResponse(response: String): ApiResponse {
        var responseData: ApiResponse
        when (parserId) {
            // checkIfSaveFormExist
            0 -> return parseMaskedEmailResponse(response)

            // parseServiceTopics
            1 -> try {
                val root = JSONObject(response)
                responseData = SuccessResponse(TopicParser.parseTopicResult(root))
            } catch (e: Exception) {
                responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
            }

            // parseConnectMeTopics
            2 -> try {
                val filterArray = JSONArray(response)
                // A fresh TopicResult is filled here; the list is cleared before addAll so that it
                // ends up holding only the topics parsed from this response array.
                val topicResult = TopicResult()
                val topic = topicResult.topics
                topic.clear()
                topic.addAll(NavigationTarget.parseTopics(filterArray, false))
                responseData = SuccessResponse(topicResult)
            } catch (e: Exception) {
                responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
            }

            // parseContactUsSubTopics
            3 -> try {
                val arrayRoot = JSONArray(response)
                responseData = SuccessResponse(CardDetailArgsFactory.parseSubTopics(arrayRoot))
            } catch (e: Exception) {
                responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
            }

            // parseTrackingData
            4 -> try {
                responseData = SuccessResponse(TrackRequestResponse.Companion.fromJson(JSONObject(response)))
            } catch (e: Exception) {
                responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
            }

            // parseTrackingDetailData
            5 -> try {
                responseData = SuccessResponse(TrackDetailResponseNew.Companion.fromJson(JSONObject(response)))
            } catch (e: Exception) {
                responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
            }

            // parseSavedFormData
            6 -> try {
                responseData = SuccessResponse(ListMapper.parseSavedForms(JSONArray(response)))
            } catch (e: Exception) {
                responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
            }

            // parseReopenServiceData
            7 -> try {
                // The body is not parsed at all here; it is stored as is, together with the fixed
                // code 200.
                responseData = SuccessResponse(ReopenRequestResponse(200, response))
            } catch (e: Exception) {
                responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
            }

            // parseDeleteFormData
            8 -> {
                try {
                    // The parse succeeds even when Message is absent, because optString then
                    // returns "" and that empty string becomes the payload.
                    val str = JSONObject(response)
                        .optString("Message")
                    responseData = SuccessResponse(str)
                } catch (e: java.lang.Exception) {
                    responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
                }
                return responseData
            }

            // parsePreLoginForm
            9 -> {
                try {
                    // optJSONArray returns null when Table1 is missing, and the chained
                    // optJSONObject(0) then throws. That exception is caught below, as is the
                    // NumberFormatException from toInt when SaveID is not numeric (for example ""
                    // or "A1").
                    val savedObject = JSONObject(response).optJSONArray(
                        "Table1"
                    ).optJSONObject(
                        0
                    )
                    val savedMapData = SavedMapData()
                    savedMapData.setSaveId(savedObject.optString("SaveID").toInt())
                    savedMapData.setTemplateTypeId(savedObject.optString("TemplateTypeId"))
                    responseData = SuccessResponse(savedMapData)
                } catch (e: Exception) {
                    responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
                }
                return responseData
            }

            // parseSettingsData
            10 -> try {
                responseData =
                    SuccessResponse(ListMapper.parseSettings(JSONObject(response)))
            } catch (e: Exception) {
                // Unlike most branches, this one drops the exception and always reports the same
                // fixed message.
                responseData = ErrorResponse("Some Error Occurred", "")
            }

            // parseSaveSettingsData
            11 -> {
                // The message is taken from the first place it is found: first the
                // objUserData[0].Message, then the top-level Message, then "". For example,
                // {"objUserData":[],"Message":"Saved"} yields SuccessResponse("Saved").
                responseData = try {
                    val jsonObject = JSONObject(response)
                    val userData = jsonObject.optJSONArray("objUserData")
                    SuccessResponse(
                        if (userData != null && userData.length() > 0) {
                            userData.optJSONObject(0).optString("Message")
                        } else if (jsonObject.has("Message")) {
                            jsonObject.optString("Message")
                        } else ""
                    )
                } catch (e: Exception) {
                    ErrorResponse("Some Error Occurred", "")
                }
            }

            // parseSmartFormTemplate
            12 ->
                responseData =
                    try {
                        val jsonObject = JSONObject(response)
                        // When Table1 is absent, an empty JSONArray is used, so
                        // AddressParser.parseList receives an empty array rather than null.
                        val table = jsonObject.optJSONArray(
                            "Table1"
                        )
                        SuccessResponse(
                            AddressParser.Companion.parseList(
                                if (table != null) table else JSONArray()
                            )
                        )
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred", "")
                    }

            // parseSavedTemplateResponseForPromotionId
            13 -> try {
                responseData = SuccessResponse(ArgumentsHelper.parseSavedTemplate(JSONObject(response)))
            } catch (e: Exception) {
                responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
            }

            // parseSubmitTemplateResponse
            14 -> try {
                // Only a first Table row whose Status reads as "1" counts as success; optString
                // turns a numeric 1 into "1" as well. So
                // {"Table":[{"Status":1,"Message":"Submitted"}]} gives
                // SuccessResponse("Submitted"). A row with no Message yields "", not the default
                // text.
                val root = JSONObject(response)
                var success = false
                val message: String
                if (root.has("Table")) {
                    val array =
                        root.optJSONArray("Table") ?: JSONArray()
                    message = array.optJSONObject(0)?.optString("Message") ?: "Some Error Occurred"
                    success = "1" == array.optJSONObject(0)?.optString("Status")
                } else if (root.has("dtException")) {
                    message = root.optJSONObject("dtException")?.optString("MessageInformation")
                        ?: "Some Error Occurred"
                } else message = "Some Error Occurred"
                responseData = if (success) SuccessResponse(message) else ErrorResponse(message, "")
            } catch (e: Exception) {
                responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
            }

            // parseCityStateZipCodeData
            15 -> try {
                responseData = SuccessResponse(AutoCompleteTableItemData.Companion.fromJsonArray(JSONArray(response)))
            } catch (e: Exception) {
                responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
            }

            // parseSaveServiceRequestResponseData
            16 -> try {
                // The raw body is passed through unchanged, so the caller receives exactly what
                // the server sent.
                responseData = SuccessResponse(response)
            } catch (e: Exception) {
                responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
            }

            // parseSaveConnectMeRequestResponseData
            17 -> try {
                val table = JSONObject(response).optJSONArray(
                    "Table"
                )
                // firstRow is null when Table is missing, empty or holds a non-object; the null
                // optString result is then passed to StringUtils.nullToEmpty.
                val firstRow: JSONObject? =
                    (if (table != null) table else JSONArray()).optJSONObject(0)
                responseData = SuccessResponse(StringUtils.nullToEmpty(firstRow?.optString("EncSaveID")))
            } catch (e: java.lang.Exception) {
                responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
            }

            // parseSubmitServiceConnectMeRequestResponseData
            18 -> try {
                val root = JSONObject(response)
                var formResult = FormResult()
                var success = false
                val message: String
                if (root.has("Table")) {
                    // "Table" may hold either a single object or an array of rows
                    val table = JSONTokener(root.optString("Table")).nextValue()
                    if (table is JSONObject) {
                        val tableObject: JSONObject? = root.optJSONObject("Table")
                        // optInt with default 0 accepts both 1 and "1"; a missing or non-numeric
                        // Status leaves success false.
                        if (tableObject != null && tableObject.optInt("Status", 0) == 1) {
                            success = true
                        }
                        if (success) {
                            formResult = BankDetailArgsFactory.parseFormResult(root.optJSONObject("Table") ?: JSONObject())
                        }
                        message = StringUtils.nullToEmpty(root.optJSONObject("Table")?.optString("Message"))
                    } else if (table is JSONArray) {
                        val firstRow: JSONObject? = (root.optJSONArray("Table") ?: JSONArray()).optJSONObject(0)
                        // For the array form, only the first row is checked; later rows never
                        // affect the result.
                        success = firstRow != null && firstRow.optInt("Status", 0) == 1
                        if (success) {
                            formResult = BankDetailArgsFactory.parseFormResult(
                                (root.optJSONArray("Table") ?: JSONArray()).optJSONObject(0) ?: JSONObject()
                            )
                        }
                        message = StringUtils.nullToEmpty(
                            (root.optJSONArray("Table") ?: JSONArray()).optJSONObject(0)?.optString("Message")
                        )
                    } else {
                        message = root.optString("Table")
                    }
                } else if (root.has("dtException")) {
                    message =
                        StringUtils.nullToEmpty(root.optJSONObject("dtException")?.optString("MessageInformation"))
                } else {
                    // With neither Table nor dtException, a localized generic server-error string
                    // is used.
                    message = ResourceStrings.getString(R.string.ML_Msg_ServerError)
                }
                // On success the FormResult is returned and the server message is dropped; on
                // failure only the message is returned.
                responseData = if (success) SuccessResponse(formResult) else ErrorResponse(message, "")
            } catch (e: java.lang.Exception) {
                responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
            }

            // parseValidateAttachment
            19 -> try {
                // A missing Table becomes an empty array, so optJSONObject(0) yields null and the
                // chained optString throws; the catch below turns that into an error response.
                responseData = SuccessResponse(
                    (JSONObject(response).optJSONArray(
                        "Table"
                    ) ?: JSONArray())
                        .optJSONObject(0).optString("uniqueId")
                )
            } catch (e: Exception) {
                responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
            }


            // parseSetThermostatData
            20 -> {
                try {
                    val root = JSONObject(response)
                    // Status must equal "1" exactly; on failure the server's own Message is
                    // replaced by the fixed text.
                    responseData =
                        if ("1" == root.optString("Status")) SuccessResponse(root.optString("Message"))
                        else ErrorResponse("Some Error Occurred", "")
                } catch (e: java.lang.Exception) {
                    responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
                }
            }
            // parseHomeDevicesResponseData
            21 -> try {
                // getJSONArray throws a JSONException when Table is missing or is not an array, so
                // such responses become error responses here instead of empty results.
                responseData =
                    SuccessResponse(
                        ArgumentsHelper.parseHomeDevices(JSONObject(response).getJSONArray("Table"))
                    )
            } catch (e: java.lang.Exception) {

                responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
            }
            // parseCheckStateResponseData
            22 -> try {
                responseData =
                    SuccessResponse(
                        ConfirmationDialogs.parseDeviceState(JSONObject(response).getJSONArray("Table"))
                    )
            } catch (e: java.lang.Exception) {

                responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
            }
            // parseGetUrlResponseData
            23 -> try {
                // only checks that the response is a JSON object
                JSONObject(response)
                responseData = SuccessResponse(response)
            } catch (e: java.lang.Exception) {

                responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
            }
            // parseEcobeePinResponseData
            24 -> try {
                // Branches 24, 25 and 26 all pass the raw body through unchanged, just as branch
                // 16 does.
                responseData = SuccessResponse(response)
            } catch (e: java.lang.Exception) {

                responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
            }
            // parseGetTokenHoneyResponseData
            25 -> try {
                responseData = SuccessResponse(response)
            } catch (e: java.lang.Exception) {

                responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
            }
            // parseSaveRefreshTokenResponseData
            26 -> try {
                responseData = SuccessResponse(response)
            } catch (e: java.lang.Exception) {

                responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
            }
            // parseHoneyWellTokensData
            27 -> try {
                val jsonArray = JSONArray(response)
                // getJSONObject(0) throws on an empty array or when the first element is not an
                // object, and that exception ends in the catch below.
                val firstObject: JSONObject? = jsonArray.getJSONObject(0)
                val tokenData = TokenData()
                var tokenObject = firstObject
                if (firstObject == null) {
                    tokenObject = JSONObject()
                }
                // The refresh token is read from the first array element and stored on the
                // TokenData that is returned.
                tokenData.refreshToken = StringUtils.nullToEmpty(tokenObject!!.optString("RefreshToken"))
                StringUtils.nullToEmpty(tokenObject.optString("AccessToken"))
                StringUtils.nullToEmpty(tokenObject.optString("LoginToken"))
                responseData = SuccessResponse(tokenData)
            } catch (e: java.lang.Exception) {

                responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
            }
            // parseHoneyWellRefreshedTokens
            28 -> try {
                // Reads the access_token field of a token response; when the field is absent,
                // optString returns "" and that empty string is still wrapped as a success.
                responseData =
                    SuccessResponse(JSONObject(response).optString("access_token"))
            } catch (e: java.lang.Exception) {

                responseData = ResultFactory.fromException(e, "Some Error Occurred", "")
            }
            // parseHoneyWellAllLocationsData
            else -> responseData = try {
                // The first array element is serialized back to text and mapped by Gson onto
                // HoneywellAllLocationResult by field name. An empty array or a non-object first
                // element throws before Gson runs.
                SuccessResponse(
                    Gson().fromJson(
                        JSONArray(response).getJSONObject(0).toString(),
                        HoneywellAllLocationResult::class.java
                    )
                )
            } catch (e: java.lang.Exception) {
                ResultFactory.fromException(e, "Some Error Occurred", "")
            }
        }
        // Shared exit for every branch that did not return early; the when assigns responseData on
        // each such path.
        return responseData
    }
}
