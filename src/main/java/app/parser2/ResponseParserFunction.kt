/*
 * Turns raw server response bodies into ApiResponse values, using one parsing routine per integer
 * kind that is fixed when a ResponseParserFunction is built. Callers can hold an instance as a
 * plain (String) -> ApiResponse function: invoke passes the body to parseResponse, and its when
 * block picks the branch. Most branches read JSON with org.json, run each element through a model
 * parser and wrap the list in a SuccessResponse. Any thrown exception becomes
 * ResultFactory.fromException with a generic message. Several branches also write shared state
 * while parsing: the rights cache, the language cache and preferences, the address store, the
 * label database, and background save tasks for roles and login rows. The top-level generic
 * function returns the lambda it is given unchanged, so its type parameter only labels the call.
 */
package app.parser2

import app.network.parser.BaseApiHandler
import app.callbacks.formatNowInIst
import app.callbacks.LanguageCache
import utils.NumberUtils
import app.efficiency.ArgumentsHelper
import app.efficiency.AutoCompleteItemParser
import app.efficiency.ProjectedUsageMapper
import app.efficiency.UsageMeterMapper
import app.model.AnalyticsEvent
import app.model.RoleElement
import app.prefs.PreferenceHelper
import app.prefs.RightsCache
import item.ChildItem as ByteArrayHolder
import billing.BillingData
import com.braintreepayments.api.k_2
import com.google.android.gms.internal.measurement.f3_2
import com.google.crypto.tink.internal.t_2
import com.google.gson.Gson
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationData
import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated
import com.pelnelio.scm.module.settings_legal.model.LanguageData
import common.LoginDataSaveTask
import localization.ResourceStrings
import common.RoleSaveTask
import app.core.AppDispatchers
import app.core.CoroutineScopeFactory
import guestuser.AccountItem
import guestuser.GuestUser
import guestuser.RoleItem
import app.billing5.AppUtils as LabelParser
import notifications2.AttachmentCreator
import notifications2.MessageCategory
import notifications2.MessageListResult
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import reporting.ErrorReporter
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import results.ResultFactory
import app.address.AddressStore
import tasks.TaskLogger
import app.callbacks.StringUtils
import usage.UsageRateMapper
import usage.UsageRateMapper as LoginRowMapper

/** The form PaymentResponseParser builds its error parsers in: [parse] reads an answer of type T from the body and HTTP code. */
fun <T> ResponseParserFunction(parse: (String, Int) -> ApiResponse): (String, Int) -> ApiResponse = parse

/**
 * Function reference to one of the response parsers, selected by [kind]:
 *   0  parseElectricVehicleData
 *   1  parseGPSStationData
 *   2  parseElectricVehicleMasterData
 *   3  parseAddUpdateVehicleData
 *   4  parseSearchedChargingStationData
 *   5  parseChargingStationData
 *   6  parseSearchChargingStationData
 *   7  parseGuestUsersData
 *   8  parseSuccessFailed
 *   9  parseSuccessFailed
 *  10  parseRevokeGuestUserResponseData
 *  11  parseResendActivationLinkResponseData
 *  12  parseGuestRoleData
 *  13  parseAccountList
 *  14  parseUserRoles
 *  15  parseLoginResponse
 *  16  parseAccountAddressData
 *  17  parseMaintainanceData
 *  18  parseSupportedLanguages
 *  19  parseTokenData
 *  20  parseResponseforForgot
 *  21  parseForProblemSignIn
 *  22  parseGetLoginTFAResult
 *  23  parseInboxCategoriesResponse
 *  24  parsNotificationsResponse
 *  25  parsNotificationThreadResponse
 *  26  parseUpdateNotificationDetail
 *  27  parseReplyData
 *  28  parseForgetMeData
 *  other parseLogoutData
 */
class ResponseParserFunction(
    val receiver: Any?,
    private val kind: Int
) : (String) -> ApiResponse {
    /**
     * Lets an instance be used wherever a (String) -> ApiResponse function is expected; the body
     * goes unchanged to parseResponse, so both entry points give the same result.
     */
    override fun invoke(p1: String): ApiResponse {
        return parseResponse(p1)
    }

    /**
     * Runs the one branch chosen by kind, and kind never changes after construction, so an
     * instance always parses the same response shape. Each branch returns directly. Most wrap
     * their work in try so a malformed body ends as an error response. Kinds 20 and 21 have no
     * try, so a body that is not valid JSON throws out of this method.
     */
    fun parseResponse(response: String): ApiResponse {
        // Kinds 8 and 9 share a branch, and any kind outside 0 to 28, including a negative one,
        // falls to the else branch at the end.
        when (kind) {
            0 -> {
                try {
                    // The body must be a top-level JSON array; an object or malformed text throws
                    // here and ends in the exception result below.
                    val jSONArray = JSONArray(response)
                    // The capacity is set to the element count, so the list does not grow during
                    // the loop; an empty array gives an empty success list.
                    val arrayList = ArrayList<Any?>(jSONArray.length())
                    val length = jSONArray.length()
                    for (i in 0 until length) {
                        // optJSONObject yields null for an element that is not an object, and that
                        // null is what UsageMeterMapper.map receives.
                        arrayList.add(
                            UsageMeterMapper.map(
                                jSONArray.optJSONObject(
                                    i
                                )
                            )
                        )
                    }
                    return SuccessResponse(arrayList)
                } catch (e: Exception) {
                    // Any failure in parsing or mapping lands here, with the exception and a
                    // generic message passed to ResultFactory.
                    return ResultFactory.fromException(e, "Some Error Occurred", "")
                }
            }

            1 -> {
                try {
                    // Same shape as kind 0, except that each element of the top-level array goes
                    // to ChargingStationData.parse.
                    val jSONArray2 = JSONArray(response)
                    val arrayList2 = ArrayList<Any?>(jSONArray2.length())
                    val length2 = jSONArray2.length()
                    for (i2 in 0 until length2) {
                        arrayList2.add(
                            ChargingStationData.parse(
                                jSONArray2.optJSONObject(
                                    i2
                                )
                            )
                        )
                    }
                    return SuccessResponse(arrayList2)
                } catch (e2: Exception) {
                    return ResultFactory.fromException(e2, "Some Error Occurred", "")
                }
            }

            2 -> {
                try {
                    val jSONArray3 = JSONArray(response)
                    val arrayList3 = ArrayList<Any?>(jSONArray3.length())
                    val length3 = jSONArray3.length()
                    for (i3 in 0 until length3) {
                        // Elements go through ArgumentsHelper.parse in order, so a three-element
                        // array gives a three-entry list in the same order.
                        arrayList3.add(ArgumentsHelper.parse(jSONArray3.optJSONObject(i3)))
                    }
                    return SuccessResponse(arrayList3)
                } catch (e3: Exception) {
                    return ResultFactory.fromException(e3, "Some Error Occurred", "")
                }
            }

            3 -> {
                try {
                    val jSONObject = JSONObject(response)
                    // Succeeds only when the parsed Status equals 1; in both outcomes the server's
                    // Message text is returned, either as the success value or as the error
                    // message.
                    if (NumberUtils.parseStatus(0, jSONObject.optString("Status")) == 1) {
                        return SuccessResponse<String>(jSONObject.optString("Message"))
                    }
                    return ErrorResponse(jSONObject.optString("Message"), "")
                } catch (e4: Exception) {
                    return ResultFactory.fromException(e4, "Some Error Occurred", "")
                }
            }

            4 -> {
                try {
                    // Kinds 1 and 4 run the same steps, so they give equal results for equal
                    // bodies.
                    val jSONArray4 = JSONArray(response)
                    val arrayList4 = ArrayList<Any?>(jSONArray4.length())
                    val length4 = jSONArray4.length()
                    for (i4 in 0 until length4) {
                        arrayList4.add(
                            ChargingStationData.parse(
                                jSONArray4.optJSONObject(
                                    i4
                                )
                            )
                        )
                    }
                    return SuccessResponse(arrayList4)
                } catch (e5: Exception) {
                    return ResultFactory.fromException(e5, "Some Error Occurred", "")
                }
            }

            5 -> {
                try {
                    val arrayList5 = ArrayList<ChargingStationUpdated>()
                    // Here the body is an object that holds the list under chargingStationData. If
                    // that key is missing, optJSONArray gives null and the length call throws,
                    // which ends in the exception result.
                    val optJSONArray = JSONObject(response).optJSONArray("chargingStationData")
                    val length5 = optJSONArray.length()
                    for (i5 in 0 until length5) {
                        // Each element is turned into its JSON text and handed, with the
                        // ChargingStationUpdated class, to Gson().c; the object it returns is then
                        // changed in place below.
                        val chargingStationUpdated =
                            Gson().c<ChargingStationUpdated>(
                                ChargingStationUpdated::class.java, optJSONArray.optJSONObject(
                                    i5
                                ).toString()
                            )
                        // Rate text alternates by index for each rate field that is present.
                        if (!chargingStationUpdated.getRate1().isNullOrEmpty()) {
                            // The three rate checks run in order and each one calls setRate, so
                            // when several rate fields are present the last present one decides
                            // the text. Index parity picks between two literals: index 0 with only
                            // rate1 present gets the first literal, and index 1 gets the second.
                            if (i5 % 2 == 0) {
                                chargingStationUpdated.setRate("$0.2/kwh")
                            } else {
                                chargingStationUpdated.setRate("$0.3/kwh")
                            }
                        }
                        if (!chargingStationUpdated.getRate2().isNullOrEmpty()) {
                            if (i5 % 2 == 0) {
                                chargingStationUpdated.setRate("$0.25/kwh")
                            } else {
                                chargingStationUpdated.setRate("$0.26/kwh")
                            }
                        }
                        if (!chargingStationUpdated.getRate3().isNullOrEmpty()) {
                            if (i5 % 2 == 0) {
                                chargingStationUpdated.setRate("$0.25/kwh")
                            } else {
                                chargingStationUpdated.setRate("$0.39/kwh")
                            }
                        }
                        // Colour code by position: "g" below 90%, "r" below 95%, else "b".
                        val d = i5.toDouble()
                        // The colour bands scale with the list size. For 20 stations, 0.9 × 20 =
                        // 18 and 0.95 × 20 = 19, so indices 0 to 17 get g, 18 gets r and 19 gets
                        // b. For 10 stations the bounds are 9 and 9.5, so index 9 gets r and no
                        // entry gets b.
                        if (d < optJSONArray.length() * 0.9) {
                            chargingStationUpdated.setColor("g")
                        } else if (d >= optJSONArray.length() * 0.9 && d < optJSONArray.length() * 0.95) {
                            chargingStationUpdated.setColor("r")
                        } else {
                            chargingStationUpdated.setColor("b")
                        }
                        arrayList5.add(chargingStationUpdated)
                    }
                    return SuccessResponse<List<ChargingStationUpdated>>(arrayList5)
                } catch (e6: Exception) {
                    return ResultFactory.fromException(e6, "Some Error Occurred", "")
                }
            }

            6 -> {
                try {
                    val arrayList6 = ArrayList<ChargingStationUpdated>()
                    // Kind 6 repeats kind 5 step for step, reading the same chargingStationData
                    // key and applying the same rate and colour rules.
                    val optJSONArray2 = JSONObject(response).optJSONArray("chargingStationData")
                    val length6 = optJSONArray2.length()
                    for (i6 in 0 until length6) {
                        val chargingStationUpdated2 =
                            Gson().c<ChargingStationUpdated>(
                                ChargingStationUpdated::class.java, optJSONArray2.optJSONObject(
                                    i6
                                ).toString()
                            )
                        if (!chargingStationUpdated2.getRate1().isNullOrEmpty()) {
                            if (i6 % 2 == 0) {
                                chargingStationUpdated2.setRate("$0.2/kwh")
                            } else {
                                chargingStationUpdated2.setRate("$0.3/kwh")
                            }
                        }
                        if (!chargingStationUpdated2.getRate2().isNullOrEmpty()) {
                            if (i6 % 2 == 0) {
                                chargingStationUpdated2.setRate("$0.25/kwh")
                            } else {
                                chargingStationUpdated2.setRate("$0.26/kwh")
                            }
                        }
                        if (!chargingStationUpdated2.getRate3().isNullOrEmpty()) {
                            if (i6 % 2 == 0) {
                                chargingStationUpdated2.setRate("$0.25/kwh")
                            } else {
                                chargingStationUpdated2.setRate("$0.39/kwh")
                            }
                        }
                        val d2 = i6.toDouble()
                        if (d2 < optJSONArray2.length() * 0.9) {
                            chargingStationUpdated2.setColor("g")
                        } else if (d2 >= optJSONArray2.length() * 0.9 && d2 < optJSONArray2.length() * 0.95) {
                            chargingStationUpdated2.setColor("r")
                        } else {
                            chargingStationUpdated2.setColor("b")
                        }
                        arrayList6.add(chargingStationUpdated2)
                    }
                    return SuccessResponse<List<ChargingStationUpdated>>(arrayList6)
                } catch (e7: Exception) {
                    return ResultFactory.fromException(e7, "Some Error Occurred", "")
                }
            }

            7 -> {
                try {
                    // A missing or non-array Data gives null here, which leads to an empty success
                    // list rather than an error.
                    val optJSONArray3 = JSONObject(response).optJSONArray("Data")
                    if (optJSONArray3 != null) {
                        // The array is rebuilt from its own text before reading, which gives a
                        // separate copy of the same elements.
                        val jSONArray5 = JSONArray(optJSONArray3.toString())
                        val arrayList7 = ArrayList<GuestUser>()
                        if (jSONArray5.length() > 0) {
                            val length7 = jSONArray5.length()
                            for (i7 in 0 until length7) {
                                // getJSONObject throws for an element that is not an object, so
                                // one bad entry turns the whole response into the exception
                                // result.
                                arrayList7.add(GuestUser(jSONArray5.getJSONObject(i7)))
                            }
                        }
                        return SuccessResponse<List<GuestUser>>(arrayList7)
                    }
                    return SuccessResponse<List<GuestUser>>(ArrayList<GuestUser>())
                } catch (e8: Exception) {
                    return ResultFactory.fromException(e8, "Some Error Occurred", "")
                }
            }

            // Both kinds hand the body to BaseApiHandler.parseSuccessFailed and return its result
            // as it is, with no local try.
            8, 9 -> return BaseApiHandler.parseSuccessFailed(response)
            10 -> {
                try {
                    // The body is never read. Success carries the localized removal text from
                    // ResourceStrings, so any body that reaches this branch counts as success.
                    return SuccessResponse(
                        ResourceStrings.getString(R.string.ML_ACCOUNT_REMOVED)
                    )
                } catch (e9: Exception) {
                    return ResultFactory.fromException(e9, "Some Error Occurred", "")
                }
            }

            11 -> {
                try {
                    // Also ignores the body and returns the localized link instruction text as the
                    // success value.
                    return SuccessResponse(
                        ResourceStrings.getString(R.string.ML_LINK_INSTRUCTION)
                    )
                } catch (e10: Exception) {
                    return ResultFactory.fromException(e10, "Some Error Occurred", "")
                }
            }

            12 -> {
                try {
                    val jSONArray6 = JSONArray(response)
                    // RoleElement.parseList reads the whole top-level array in one call, and a
                    // non-array body throws before the cache is touched.
                    val parseList = RoleElement.parseList(jSONArray6)
                    // The shared rights cache is emptied before the new roles are handed on. This
                    // branch adds nothing to it directly.
                    RightsCache.items.clear()
                    // A RoleSaveTask holding the parsed list is passed to t_2.q, together with a
                    // scope built on the background dispatcher; the return below uses the same
                    // parsed list.
                    t_2.q(
                        CoroutineScopeFactory.create(
                            AppDispatchers.background
                        ),
                        null,
                        RoleSaveTask(parseList, null),
                        3
                    )
                    return SuccessResponse(parseList)
                } catch (e11: Exception) {
                    return ResultFactory.fromException(e11, "Some Error Occurred", "")
                }
            }

            13 -> {
                try {
                    // A missing Data key becomes an empty array, so the result is an empty success
                    // list instead of an error; kind 14 uses the same default.
                    val optJSONArray4 = JSONObject(response).optJSONArray("Data") ?: JSONArray()
                    val arrayList8 = ArrayList<Any?>()
                    val length8 = optJSONArray4.length()
                    for (i8 in 0 until length8) {
                        // Each element goes through AccountItem.CREATOR.parse, and a non-object
                        // element reaches it as null.
                        arrayList8.add(
                            AccountItem.CREATOR.parse(optJSONArray4.optJSONObject(i8))
                        )
                    }
                    return SuccessResponse(arrayList8)
                } catch (e12: Exception) {
                    return ResultFactory.fromException(e12, "Some Error Occurred", "")
                }
            }

            14 -> {
                try {
                    val jSONObject2 = JSONObject(response)
                    val arrayList9 = ArrayList<RoleItem>()
                    val optJSONArray5 = jSONObject2.optJSONArray("Data") ?: JSONArray()
                    val length9 = optJSONArray5.length()
                    for (i9 in 0 until length9) {
                        // optJSONObject gives null for a non-object element, so these reads would
                        // throw and the whole response would become the exception result. A
                        // missing RoleID reads as 0 and a missing RoleName as empty text.
                        val roleId = optJSONArray5.optJSONObject(i9).optInt("RoleID")
                        val roleName = optJSONArray5.optJSONObject(i9).optString("RoleName")
                        // The third RoleItem argument is always the empty literal in this branch.
                        arrayList9.add(
                            RoleItem(roleName, roleId, "")
                        )
                    }
                    return SuccessResponse<List<RoleItem>>(arrayList9)
                } catch (e13: Exception) {
                    return ResultFactory.fromException(e13, "Some Error Occurred", "")
                }
            }

            15 -> {
                // Collects the rows from the Table part; whether anything lands in this list
                // decides success at the end of the branch.
                val arrayList10 = ArrayList<Any?>()
                // Parsing is tried only when the StringUtils comparison of the body with the empty
                // literal is false. When it is true, the list stays empty and the branch ends in
                // the generic error.
                if (!StringUtils.equalsIgnoreCase(response, "", true)) {
                    try {
                        val jSONObject3 = JSONObject(response)
                        // Table2 holds the label data. optString returns empty text when the key
                        // is missing, and that skips the label step entirely.
                        val string = jSONObject3.optString("Table2")
                        if (string.length > 0) {
                            // The text is tokenised once to check whether it is an array, and only
                            // then parsed again as a JSONArray; an object or plain value under
                            // Table2 stores no labels.
                            val nextValue = JSONTokener(string).nextValue()
                            k_2.j("LoginParser", "Multilingual ....." + nextValue)
                            val jSONArray7 = if (nextValue is JSONArray) JSONArray(string) else null
                            if (jSONArray7 != null && jSONArray7.length() > 0) {
                                val arrayList11 = ArrayList<Any?>()
                                val length10 = jSONArray7.length()
                                for (i10 in 0 until length10) {
                                    arrayList11.add(
                                        LabelParser.parseLabelData(jSONArray7.optJSONObject(i10))
                                    )
                                }
                                // Labels are written through the database's multilingualDao, and
                                // then the multilingualupdate preference gets the current time
                                // formatted by formatNowInIst. Both steps happen only when at
                                // least one label element exists. GlobalAccess.instance must be
                                // set, because the !! throws otherwise and the outer catch turns
                                // that into the exception result.
                                GlobalAccess.instance!!.getDatabase().multilingualDao()
                                    .setLabels(arrayList11)
                                PreferenceHelper.setPreference(
                                    "multilingualupdate",
                                    formatNowInIst("MM/dd/yyyy HH:mm:ss")
                                )
                                k_2.i(
                                    "LoginParser",
                                    "Login Async :: total updated labels are =" + 0
                                )
                            }
                        }
                        // Table may hold an array of rows or a single object. Both are mapped
                        // through UsageRateMapper, since LoginRowMapper is the same class under
                        // another import name.
                        if (jSONObject3.has("Table")) {
                            val string2 = jSONObject3.getString("Table")
                            val nextValue2 = JSONTokener(string2).nextValue()
                            if (nextValue2 is JSONArray) {
                                val actualType = JSONArray(string2)
                                if (actualType.length() > 0) {
                                    val length11 = actualType.length()
                                    for (i11 in 0 until length11) {
                                        arrayList10.add(
                                            UsageRateMapper.map(actualType.getJSONObject(i11))
                                        )
                                    }
                                }
                            } else if (nextValue2 is JSONObject) {
                                // A single-object Table yields exactly one row.
                                arrayList10.add(LoginRowMapper.map(JSONObject(string2)))
                            }
                            // A LoginDataSaveTask with the collected rows goes to t_2.q on a
                            // background scope. A failure in that hand-off is only printed, so it
                            // never changes the parse result.
                            if (arrayList10.size > 0) {
                                try {
                                    t_2.q(
                                        CoroutineScopeFactory.create(
                                            AppDispatchers.background
                                        ),
                                        null,
                                        LoginDataSaveTask(arrayList10, null),
                                        3
                                    )
                                } catch (e14: Exception) {
                                    e14.printStackTrace()
                                }
                            }
                        }
                    } catch (e15: Exception) {
                        // Any earlier failure, including one in the label step, gives up the
                        // collected rows and returns the exception result.
                        e15.printStackTrace()
                        return ResultFactory.fromException(e15, "Some Error Occurred", "")
                    }
                }
                // Success needs at least one Table row. A body that has labels but no Table rows
                // still stores the labels and then returns the generic error. The rows go to
                // TaskLogger.createBillingConfig, and its return value becomes the success
                // payload.
                if (arrayList10.size > 0) {
                    return SuccessResponse(TaskLogger.createBillingConfig(arrayList10))
                }
                return ErrorResponse("Some Error Occurred", "")
            }

            16 -> {
                try {
                    val arrayList12 = ArrayList<Any?>()
                    // Address rows come from Table1; if that key is missing, the list stays empty.
                    val optJSONArray6 = JSONObject(response).optJSONArray("Table1")
                    if (optJSONArray6 != null) {
                        val length12 = optJSONArray6.length()
                        for (i13 in 0 until length12) {
                            // Each element is read by ByteArrayHolder.fromJson, which receives
                            // null for a non-object element.
                            arrayList12.add(ByteArrayHolder.fromJson(optJSONArray6.optJSONObject(i13)))
                        }
                    }
                    // The list is saved to AddressStore before returning, even when it is empty,
                    // so a response without Table1 passes an empty list to saveAll.
                    AddressStore.saveAll(arrayList12)
                    return SuccessResponse(arrayList12)
                } catch (e16: Exception) {
                    return ResultFactory.fromException(e16, "Some Error Occurred", "")
                }
            }

            17 -> {
                try {
                    // The whole body object goes to BillingData.CREATOR.parse, and its return
                    // value is the success payload.
                    return SuccessResponse(
                        BillingData.CREATOR.parse(JSONObject(response))
                    )
                } catch (e17: Exception) {
                    // Unlike most branches, this error drops the exception and carries only the
                    // generic message; kinds 18 and 19 do the same.
                    return ErrorResponse("Some Error Occurred", "")
                }
            }

            18 -> {
                val jSONObject4: JSONObject
                try {
                    jSONObject4 = JSONObject(response)
                    // The shared language list is cleared before parsing, and the new entries are
                    // added only after the loop, so a throw inside the loop leaves the cache
                    // empty.
                    LanguageCache.languages.clear()
                    val optJSONArray7 = jSONObject4.optJSONArray("ObjGetAllLanguageList") ?: JSONArray()
                    val arrayList13 = ArrayList<LanguageData?>(0)
                    val length13 = optJSONArray7.length()
                    for (i14 in 0 until length13) {
                        // Entries that are not objects are skipped rather than passed on, so the
                        // result can be shorter than the array.
                        if (optJSONArray7.opt(i14) is JSONObject) {
                            arrayList13.add(LanguageData.parse(optJSONArray7.optJSONObject(i14)))
                        }
                    }
                    LanguageCache.languages.addAll(arrayList13)
                    // After the cache is refilled, an AnalyticsEvent with code "10" and the name
                    // returned by f3_2.d for that same code text is handed to
                    // ErrorReporter.report.
                    val analyticsEvent = AnalyticsEvent()
                    analyticsEvent.code = "10"
                    analyticsEvent.name = f3_2.d("10")
                    ErrorReporter.report(analyticsEvent)
                    // The set drops entries that LanguageData's equality treats as equal and keeps
                    // no order, so the stored LANGUAGE_LIST JSON may differ in count and order
                    // from the returned list.
                    val hashSet = HashSet<Any?>()
                    hashSet.addAll(LanguageCache.languages)
                    PreferenceHelper.setPreference("LANGUAGE_LIST", Gson().toJson(hashSet))
                    // The shared cache list object itself is what is passed to SuccessResponse.
                    return SuccessResponse(LanguageCache.languages)
                } catch (e18: Exception) {
                    return ErrorResponse("Some Error Occurred", "")
                }
            }

            19 -> {
                try {
                    // The whole body object goes to k_2.q and its return value is the success
                    // payload; any throw gives only the generic error.
                    return SuccessResponse(
                        k_2.q(JSONObject(response))
                    )
                } catch (e19: Exception) {
                    return ErrorResponse("Some Error Occurred", "")
                }
            }

            20 -> {
                // This branch has no try, so a body that is not a JSON object throws out of
                // parseResponse.
                val jSONObject5 = JSONObject(response)
                when {
                    // An array under Message means success, and a Message of any other kind means
                    // an error with that text; a body with no Message gives the generic error. The
                    // order of the checks matters, because has is also true in the array case.
                    jSONObject5.optJSONArray("Message") != null -> {
                        // "Message" is an array whose first element carries its own
                        // "Message". A first element that is not an object gives empty text.
                        val messageArray = jSONObject5.optJSONArray("Message")
                        val messageObject = (messageArray ?: JSONArray()).optJSONObject(0)
                        return SuccessResponse<String>(
                            (messageObject ?: JSONObject()).optString("Message")
                        )
                    }

                    jSONObject5.has("Message") -> {
                        return ErrorResponse(jSONObject5.optString("Message"), "")
                    }

                    else -> {
                        return ErrorResponse("Some Error Occurred", "")
                    }
                }
            }

            21 -> {
                // The body must be a JSON array and is parsed outside any try. An empty array or a
                // non-object first element becomes an empty object, which has no Message, so it
                // gives the generic error.
                val optJSONObject = JSONArray(response).optJSONObject(0) ?: JSONObject()
                if (optJSONObject.has("Message")) {
                    return SuccessResponse<String>(optJSONObject.optString("Message"))
                }
                return ErrorResponse("Some Error Occurred", "")
            }

            22 -> {
                try {
                    val jSONObject6 = JSONObject(response)
                    // With Status 1, each Data item is read as text, so for ["a", 5] the result is
                    // "a" and "5"; a missing Data gives an empty list.
                    if (NumberUtils.parseStatus(0, jSONObject6.optString("Status")) == 1) {
                        val optJSONArray8 = jSONObject6.optJSONArray("Data") ?: JSONArray()
                        val arrayList14 = ArrayList<String?>()
                        val length14 = optJSONArray8.length()
                        for (i15 in 0 until length14) {
                            arrayList14.add(optJSONArray8.optString(i15))
                        }
                        return SuccessResponse<List<String?>>(arrayList14)
                    }
                    // On any other status, the error carries Message as its text and the Data
                    // value as text in its second field, and its status field is set from the same
                    // Status parse.
                    val errorResponse =
                        ErrorResponse(jSONObject6.optString("Message"), jSONObject6.optString("Data"))
                    errorResponse.status = NumberUtils.parseStatus(0, jSONObject6.optString("Status"))
                    return errorResponse
                } catch (e20: Exception) {
                    return ResultFactory.fromException(e20, "Some Error Occurred", "")
                }
            }

            23 -> {
                try {
                    // Categories are parsed only when Data is a non-empty array; otherwise the
                    // success list is empty.
                    val optJSONArray9 = JSONObject(response).optJSONArray("Data")
                    val arrayList15 = ArrayList<Any?>()
                    if (optJSONArray9 != null && optJSONArray9.length() > 0) {
                        arrayList15.addAll(MessageCategory.CREATOR.parseCategories(optJSONArray9))
                    }
                    return SuccessResponse(arrayList15)
                } catch (e21: Exception) {
                    return ResultFactory.fromException(e21, "Some Error Occurred", "")
                }
            }

            24 -> {
                try {
                    val jSONObject7 = JSONObject(response)
                    // Any status other than 1 stops here, with the server's Message as the error.
                    if (NumberUtils.parseStatus(0, jSONObject7.optString("Status")) != 1) {
                        return ErrorResponse(jSONObject7.optString("Message"), "")
                    }
                    val optJSONObject2 = jSONObject7.optJSONObject("Data") ?: JSONObject()
                    JSONArray()
                    val arrayList16: List<Any?>
                    // The message list comes from whichever of objMessageList, objTextMessageList
                    // and objPushMessageList is present first, checked in that order.
                    // objMessageList items are mapped one by one with mapItem, and the other two
                    // lists with mapArray on the whole array. When none is present, the list is
                    // empty.
                    if (optJSONObject2.has("objMessageList")) {
                        val optJSONArray10 = optJSONObject2.optJSONArray("objMessageList") ?: JSONArray()
                        val arrayList17 = ArrayList<Any?>()
                        val length15 = optJSONArray10.length()
                        for (i16 in 0 until length15) {
                            arrayList17.add(ProjectedUsageMapper.mapItem(optJSONArray10.optJSONObject(i16)))
                        }
                        arrayList16 = arrayList17
                    } else if (optJSONObject2.has("objTextMessageList")) {
                        arrayList16 = ProjectedUsageMapper.mapArray(
                            optJSONObject2.optJSONArray("objTextMessageList") ?: JSONArray()
                        )
                    } else {
                        arrayList16 = if (optJSONObject2.has("objPushMessageList")) {
                            ProjectedUsageMapper.mapArray(
                                optJSONObject2.optJSONArray("objPushMessageList") ?: JSONArray()
                            )
                        } else {
                            ArrayList<Any?>()
                        }
                    }
                    // The total defaults to the number of parsed messages. When
                    // objNotificationMessageTotalCount has an object first, its totalrecords
                    // replaces that default, falling back to the list size if the key is missing.
                    // For 10 parsed messages and {"totalrecords": 57}, the result holds 10 items
                    // and a total of 57.
                    var totalrecords = arrayList16.size.toLong()
                    val optJSONArray11 = optJSONObject2.optJSONArray("objNotificationMessageTotalCount")
                    val optJSONObject3 = optJSONArray11?.optJSONObject(0)
                    if (optJSONObject3 != null) {
                        totalrecords = optJSONObject3.optLong("totalrecords", arrayList16.size.toLong())
                    }
                    return SuccessResponse(MessageListResult(arrayList16, totalrecords))
                } catch (e22: Exception) {
                    return ResultFactory.fromException(e22, "Some Error Occurred", "")
                }
            }

            25 -> {
                try {
                    val jSONObject8 = JSONObject(response)
                    // Only Status 1 continues; Data, GetMessageDetail and
                    // GetMessageAttachmentDetail each default to empty when missing.
                    if (NumberUtils.parseStatus(0, jSONObject8.optString("Status")) != 1) {
                        return ErrorResponse(jSONObject8.optString("Message"), "")
                    }
                    val jSONObject9 =
                        jSONObject8.optJSONObject("Data") ?: JSONObject()
                    val detailArray = jSONObject9.optJSONArray("GetMessageDetail") ?: JSONArray()
                    val attachmentArray = jSONObject9.optJSONArray("GetMessageAttachmentDetail") ?: JSONArray()
                    // Attachments are parsed first and passed, with the raw detail array, to
                    // ArgumentsHelper.buildMessages, whose result is the success payload.
                    return SuccessResponse(
                        ArgumentsHelper.buildMessages(
                            detailArray,
                            AttachmentCreator.parseAttachments(attachmentArray)
                        )
                    )
                } catch (e23: Exception) {
                    return ResultFactory.fromException(e23, "Some Error Occurred", "")
                }
            }

            26 -> {
                try {
                    val jSONObject10 = JSONObject(response)
                    // Same rule as kind 3: Status 1 returns Message as the success value, and any
                    // other status returns it as the error.
                    if (NumberUtils.parseStatus(0, jSONObject10.optString("Status")) == 1) {
                        return SuccessResponse<String>(jSONObject10.optString("Message"))
                    }
                    return ErrorResponse(jSONObject10.optString("Message"), "")
                } catch (e24: Exception) {
                    return ResultFactory.fromException(e24, "Some Error Occurred", "")
                }
            }

            27 -> {
                try {
                    // Succeeds whenever the body is a JSON object, with Message as the payload, or
                    // empty text when Message is missing.
                    return SuccessResponse<String>(JSONObject(response).optString("Message"))
                } catch (e25: Exception) {
                    return ResultFactory.fromException(e25, "Some Error Occurred", "")
                }
            }

            28 -> {
                try {
                    val jSONObject11 = JSONObject(response)
                    // Status is compared as text here rather than through NumberUtils.parseStatus,
                    // so only the exact text 1 counts as success; a numeric 1 in the JSON also
                    // reads as "1" through optString.
                    if (jSONObject11.optString("Status") == "1") {
                        return SuccessResponse<String>(jSONObject11.optString("Message"))
                    }
                    return ErrorResponse(jSONObject11.optString("Message"), "")
                } catch (e26: Exception) {
                    return ResultFactory.fromException(e26, "Some Error Occurred", "")
                }
            }

            else -> {
                try {
                    // Any other kind returns the raw body as the success value without reading it.
                    return SuccessResponse<String>(response)
                } catch (e27: Exception) {
                    return ResultFactory.fromException(e27, "Some Error Occurred", "")
                }
            }
        }
    }
}
