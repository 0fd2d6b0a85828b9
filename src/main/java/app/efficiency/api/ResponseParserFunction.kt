/*
 * Turns raw JSON reply strings into ApiResponse values, with one parse routine for each integer
 * case. ResponseParserFunction extends FunctionReferenceImpl and implements Function1, so an
 * instance can be passed wherever a one-argument function is expected. invoke casts its argument
 * to String and forwards it to parse. The caseIndex given at construction fixes which branch of
 * parse runs, and also the name and signature strings that functionName and functionSignature hand
 * to the base class. Every branch catches any exception and returns ResultFactory.fromException
 * with the same fallback message.
 */
package app.efficiency.api

import android.text.TextUtils
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import app.efficiency.AccountType
import app.efficiency.ArgumentsHelper
import app.efficiency.AutoCompleteItemParser
import app.efficiency.ListMapper
import app.efficiency.AppDataMapper
import app.efficiency.NavigationTarget
import app.efficiency.ConfirmationDialogs
import app.billing5.CardDetailArgsFactory
import app.callbacks.StringUtils
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.efficiency.model.LikeData
import com.pelnelio.scm.module.efficiency.model.ViewsData
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import results.ResultFactory
import org.json.JSONArray
import org.json.JSONObject
import localization.ResourceStrings

/**
 * The superclass receives arity 1, the given receiver as the bound receiver, SurveyApiClient as
 * the owner, the name and signature chosen by caseIndex, and flags 0.
 */
class ResponseParserFunction(
    receiver: Any,
    val caseIndex: Int
) : FunctionReferenceImpl(
        1,
        receiver,
        SurveyApiClient::class.java,
        functionName(caseIndex),
        functionSignature(caseIndex),
        0,
    ),
    Function1<Any?, Any?> {

    /**
     * Values 0 through 13 have their own branches. Any other value, including 14 and negative
     * numbers, falls to the else branch, which parses a goal exactly as case 12 does.
     */
    fun parse(response: String): ApiResponse { when (caseIndex) {

        0 -> // parseSurveyQuestion
        return try {
            val obj = JSONObject(response)
            SuccessResponse(AppDataMapper.parseSurveyQuestion(obj))
        } catch (ex: Exception) {
            ResultFactory.fromException(ex, "Some Error Occurred", "")
        }

        1 -> // parseSurveyResult
        return try {
            val obj = JSONObject(response)
            // optInt gives 0 when Status is missing or not numeric, so only a Status of 1
            // succeeds. Otherwise Message is returned, or an empty string if that key is absent.
            if (obj.optInt("Status") == 1) {
                SuccessResponse(obj.optString("Message"))
            } else {
                ErrorResponse(obj.optString("Message"), "")
            }
        } catch (ex: Exception) {
            ResultFactory.fromException(ex, "Some Error Occurred", "")
        }

        2 -> // parseGetSurveyResult
        return try {
            val obj = JSONObject(response)
            SuccessResponse(NavigationTarget.parseSurveyResult(obj))
        } catch (ex: Exception) {
            ResultFactory.fromException(ex, "Some Error Occurred", "")
        }

        3 -> // parseRecommendationResult
        return try {
            val obj = JSONObject(response)
            SuccessResponse(ListMapper.parseRecommendations(obj))
        } catch (ex: Exception) {
            ResultFactory.fromException(ex, "Some Error Occurred", "")
        }

        4 -> // parseDRData
        return try {
            val jsonObject = JSONObject(response)
            // getJSONObject throws when Data is absent or is not an object, so such replies reach
            // the catch rather than the message checks below.
            val jDrObj = jsonObject.getJSONObject("Data")
            // Events are parsed only when r1 exists and holds at least one element. For example,
            // Data with r1 = [] skips to the message checks.
            if (jDrObj.has("r1") && jDrObj.getJSONArray("r1").length() > 0) {
                SuccessResponse(CardDetailArgsFactory.parseDrEvents(jDrObj))
            } else if (TextUtils.isEmpty(jsonObject.optString("Message")) || jsonObject.optString("Message") == "null") {
                ErrorResponse(ResourceStrings.getString(R.string.ML_No_Event_On_DR), "")
            } else {
                ErrorResponse(jsonObject.optString("Message"), "")
            }
        } catch (ex: Exception) {
            ResultFactory.fromException(ex, "Some Error Occurred", "")
        }

        5 -> // parseStatusCampaignOptData
        return try {
            // only checks that the response is valid JSON
            val obj = JSONObject(response)
            // On success the caller gets the original text back, not the parsed object.
            SuccessResponse(response)
        } catch (ex: Exception) {
            ResultFactory.fromException(ex, "Some Error Occurred", "")
        }

        6 -> // parseWaysToSaveData
        return try {
            val list = ArrayList<Any?>()
            var i = 0
            val jsonObj: JSONObject
            val arrys: JSONArray
            jsonObj = JSONObject(response)
            // optJSONArray returns null when EfficiencyData is missing or is not an array. The
            // length call then throws, and the catch turns that into an error response.
            arrys = jsonObj.optJSONArray("EfficiencyData")
            while (i < arrys.length()) {
                val jsonOBJ1 = arrys.optJSONObject(i)
                // optJSONObject returns null for an element that is not an object, and that null
                // is passed to parseEfficiencyItem as is.
                list.add(AutoCompleteItemParser.parseEfficiencyItem(jsonOBJ1))
                i++
            }
            SuccessResponse(list)
        } catch (ex: Exception) {
            ResultFactory.fromException(ex, "Some Error Occurred", "")
        }

        7 -> // parseAccountTypes
        return try {
            val list = ArrayList<AccountType>()
            var i = 0
            val jsonObj = JSONObject(response)
            // As in case 6, a missing or non-array addresstype makes the loop condition throw, and
            // the catch handles it.
            val arrys = jsonObj.optJSONArray("addresstype")

            while (i < arrys.length()) {
                val jsonOBJ1 = arrys.optJSONObject(i)
                val accountType = AccountType()

                // optString returns an empty string for an absent key, so an entry missing
                // AccountType or AccountTypeId still adds an AccountType with empty fields.
                accountType.name = jsonOBJ1.optString("AccountType")
                accountType.id = jsonOBJ1.optString("AccountTypeId")

                list.add(accountType)

                i++
            }
            SuccessResponse(list)
        } catch (ex: Exception) {
            ResultFactory.fromException(ex, "Some Error Occurred", "")
        }

        8 -> // parseViewsData
        return try {
            val obj = JSONObject(response)
            val data: ViewsData? = ConfirmationDialogs.parseViewsData(obj)
            SuccessResponse(data)
        } catch (ex: Exception) {
            ResultFactory.fromException(ex, "Some Error Occurred", "")
        }

        9 -> // parseUnenrollData
        return try {
            val obj = JSONObject(response)
            // Unlike case 1, success carries true instead of the message text, and a blank Message
            // is replaced by the generic error text.
            if (obj.optInt("Status") == 1) {
                SuccessResponse(true)
            } else if (StringUtils.hasText(obj.optString("Message"))) {
                ErrorResponse(obj.optString("Message"), "")
            } else {

                ErrorResponse("Some Error Occurred", "")
            }
        } catch (ex: Exception) {
            ResultFactory.fromException(ex, "Some Error Occurred", "")
        }

        10 -> // parseAddTipData
        return try {
            val obj = JSONObject(response)
            // Status and Message are handled exactly as in case 9.
            if (obj.optInt("Status") == 1) {
                SuccessResponse(true)
            } else if (StringUtils.hasText(obj.optString("Message"))) {
                ErrorResponse(obj.optString("Message"), "")
            } else {
                ErrorResponse("Some Error Occurred", "")
            }
        } catch (ex: Exception) {
            ResultFactory.fromException(ex, "Some Error Occurred", "")
        }

        11 -> // parseLikeData
        return try {
            val obj = JSONObject(response)
            // Only the first element of this array is used. A missing array makes the next call
            // throw into the catch, while an empty array passes null on to parseLikeData.
            val jsonArray = obj.optJSONArray("objEfficienncyLikeCount")
            val objLikeCount = jsonArray.optJSONObject(0)
            val likeData: LikeData? = ArgumentsHelper.parseLikeData(objLikeCount)
            SuccessResponse(likeData)
        } catch (ex: Exception) {
            ResultFactory.fromException(ex, "Some Error Occurred", "")
        }

        12 -> // parseGoalData
        return try {
            val model = AutoCompleteItemParser.parseGoal(JSONObject(response))
            SuccessResponse(model)
        } catch (ex: Exception) {
            ResultFactory.fromException(ex, "Some Error Occurred", "")
        }

        13 -> // parseDeleteEnlistData
        return try {
            // No JSON parsing happens here, so malformed text is not rejected and is returned
            // unchanged.
            SuccessResponse(response)
        } catch (ex: Exception) {
            ResultFactory.fromException(ex, "Some Error Occurred", "")
        }

        else -> // parseGoalByYearData
        return try {
            // Reached for caseIndex 14 and for every other value without its own branch.
            val model = AutoCompleteItemParser.parseGoal(JSONObject(response))
            SuccessResponse(model)
        } catch (ex: Exception) {
            ResultFactory.fromException(ex, "Some Error Occurred", "")
        }
    } }

    /**
     * A null or non-String argument fails at this cast, outside the try blocks in parse, so the
     * error reaches the caller instead of becoming an ErrorResponse.
     */
    override fun invoke(p1: Any?): Any? = parse(p1 as String)
}

/**
 * Gives the name reported to the base class for each caseIndex. 0 and any value outside 1 to 14
 * report parseSurveyQuestion.
 */
private fun functionName(caseIndex: Int): String = when (caseIndex) {
    1 -> "parseSurveyResult"
    2 -> "parseGetSurveyResult"
    3 -> "parseRecommendationResult"
    4 -> "parseDRData"
    5 -> "parseStatusCampaignOptData"
    6 -> "parseWaysToSaveData"
    7 -> "parseAccountTypes"
    8 -> "parseViewsData"
    9 -> "parseUnenrollData"
    10 -> "parseAddTipData"
    11 -> "parseLikeData"
    12 -> "parseGoalData"
    13 -> "parseDeleteEnlistData"
    14 -> "parseGoalByYearData"
    else -> "parseSurveyQuestion"
}

/**
 * Builds the JVM descriptor that goes with the name above: one String parameter and the same
 * AppData return type in every case. The method-name prefix matches functionName for each index.
 */
private fun functionSignature(caseIndex: Int): String = when (caseIndex) {
    1 -> "parseSurveyResult(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;"
    2 -> "parseGetSurveyResult(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;"
    3 -> "parseRecommendationResult(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;"
    4 -> "parseDRData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;"
    5 -> "parseStatusCampaignOptData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;"
    6 -> "parseWaysToSaveData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;"
    7 -> "parseAccountTypes(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;"
    8 -> "parseViewsData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;"
    9 -> "parseUnenrollData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;"
    10 -> "parseAddTipData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;"
    11 -> "parseLikeData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;"
    12 -> "parseGoalData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;"
    13 -> "parseDeleteEnlistData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;"
    14 -> "parseGoalByYearData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;"
    else -> "parseSurveyQuestion(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;"
}
