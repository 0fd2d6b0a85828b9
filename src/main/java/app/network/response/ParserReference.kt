/*
 * Turns the raw text of a network response into a result object, choosing the parsing routine by
 * the integer `kind` given at construction. The stored `receiver` is cast to `ApiResponseParser`
 * for kinds 0–6 and the splash routine, to `AddressApiRouter` for kinds 7–13, and to
 * `UsageResponseHandler` for kind 14 and everything after it. Several branches parse JSON into
 * lists, record an `AnalyticsEvent`, clear an in-memory `RightsCache` collection, and pass the
 * parsed data to a storage task before wrapping it in `SuccessResponse`. Failures inside a branch
 * become either a fixed `ErrorResponse` or a `ResultFactory.fromException` result, depending on
 * the receiver group.
 */
package app.network.response

import java.util.Date
import com.braintreepayments.api.k_2
import com.google.android.gms.internal.measurement.f3_2
import com.google.crypto.tink.internal.t_2
import app.core.AppDispatchers
import app.core.CoroutineScopeFactory
import app.model.AllUrlInfo
import app.model.AnalyticsEvent
import app.model.MaintenanceData
import app.billing5.AppHelpers
import app.billing5.AppUtils
import app.billing5.BillParser
import app.billing5.CardDetailArgsFactory
import app.billing5.DialogHelper
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import localization.ResourceStrings
import storage.SaveConfigsTask
import storage.SaveFeaturesTask
import storage.SaveMaintenanceTask
import storage.SaveMasterDataTask
import storage.SaveMetricsTask
import storage.SaveModulesTask
import storage.SaveReadRightsTask
import storage.SaveSettingsTask
import storage.SaveUrlsTask
import storage.SaveValidationsTask
import state.StateInfo
import app.callbacks.formatDate
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import app.network.parser.BaseApiHandler
import app.efficiency.GasCompareMapper
import app.efficiency.ListMapper
import app.efficiency.ProjectedUsageMapper
import highusage.UsageRateMapper
import model.CompareGraphDataSet
import results.ResultFactory
import app.address.AddressStore
import app.prefs.PreferenceHelper
import app.prefs.RightsCache
import reporting.ErrorReporter
import item.ChildItem
import app.collections.CollectionUtils2
import app.sorting.SortComparator
import app.address.api.AddressApiRouter
import app.data.parsing.UsageResponseHandler

/**
 * Bound reference to one of the response parsers of [receiver]; [kind] selects which one is invoked.
 */
class ParserReference(
    private val receiver: Any,
    val kind: Int,
) : (String) -> Any {
    /**
     * Each branch wraps its work in `with(receiver as X)`. The cast sits outside the `try`, so a
     * receiver of the wrong type throws `ClassCastException` to the caller instead of producing an
     * error response. The `return` inside each `with` block exits `invoke` directly. Any `kind`
     * not listed, such as 29, 99 or -1, falls to the final `else` branch.
     */
    override fun invoke(p1: String): Any {
        return when (kind) {
            0 -> {
                with(receiver as ApiResponseParser) {
                    return try {
                        val data = ArrayList<Any>()
                        // The first token is read only to learn the top-level type, so the
                        // endpoint may answer with either an array or a single object. A top-level
                        // string or number matches neither test and leaves `data` empty.
                        val json = JSONTokener(p1).nextValue()
                        if (json is JSONArray) {
                            // The text is parsed a second time as an array because the tokener
                            // result is used only for the type test.
                            val jsonArray = JSONArray(p1)
                            for (position in 0 until jsonArray.length()) {
                                val jObject1 = jsonArray.optJSONObject(position)
                                // Each array position adds one entry, so an array of three objects
                                // yields a list of three master-data items.
                                data.add(BillParser.parseMasterData(jObject1))

                            }
                        } else if (json is JSONObject) {
                            data.add(BillParser.parseMasterData(JSONObject(p1)))
                        }

                        // The parsed list is handed to `SaveMasterDataTask` together with a scope
                        // built on the background dispatcher. This happens before the success
                        // result is built, so a failure here also turns the whole branch into an
                        // error.
                        t_2.q(
                            CoroutineScopeFactory.create(AppDispatchers.background),
                            null,
                            SaveMasterDataTask(data, null),
                            3
                        )
                        // If the body was neither an array nor an object, this still returns a
                        // success holding an empty list.
                        SuccessResponse(data)
                    }catch (exception: Exception) {
                        // Any exception, whether from parsing or from the save step, is replaced
                        // by a generic message, and the exception itself is dropped.
                        ErrorResponse("Some Error Occurred","")
                    }
                }
            }
            1 -> {
                // Kind 1 delegates to `parseSplashData`, which applies the same receiver cast and
                // the same error handling.
                parseSplashData(p1)
            }
            2 -> {
                with(receiver as ApiResponseParser) {
                    return try {
                        val data = java.util.ArrayList<Any>()
                        // A missing `Table` key yields null and leaves `data` empty. The branch
                        // then still succeeds and still installs the empty label list below.
                        val jArr = JSONObject(p1).optJSONArray("Table")
                        if (jArr != null) {
                            for (position in 0 until jArr.length()) {
                                val jObject1 = jArr.optJSONObject(position)
                                data.add(AppUtils.parseLabelData(jObject1))
                            }
                        }
                        // The analytics event is recorded only after parsing succeeded, because an
                        // earlier exception jumps straight to the catch.
                        val event = AnalyticsEvent()
                        event.code = "8"
                        event.value = f3_2.d("8")
                        ErrorReporter.record(event)
                        // The parsed labels replace whatever `ResourceStrings` held, even when the
                        // list is empty.
                        ResourceStrings.setLabels(data)
                        // Stores the time of this label refresh under `multilingualupdate`,
                        // formatted with the month-first `MM/dd/yyyy HH:mm:ss` pattern.
                        PreferenceHelper.setPreference(
                            "multilingualupdate",
                            formatDate("MM/dd/yyyy HH:mm:ss", Date())
                        )
                        SuccessResponse(data)
                    } catch (exception: Exception) {
                        ErrorResponse("Some Error Occurred","")
                    }
                }
            }
            3 -> {
                with(receiver as ApiResponseParser) {
                    return try {
                        // The whole body must be one JSON object. An array or malformed text
                        // throws and produces the generic error.
                        val data: MaintenanceData =
                            CardDetailArgsFactory.parseMaintenanceData(JSONObject(p1))
                        val event = AnalyticsEvent()
                        event.code = "1"
                        event.value = f3_2.d("1")
                        ErrorReporter.record(event)
                        // Persisting happens after the event is recorded, so the event is logged
                        // even if queuing the save then throws.
                        t_2.q(
                            CoroutineScopeFactory.create(AppDispatchers.background),
                            null,
                            SaveMaintenanceTask(data, null),
                            3
                        )
                        SuccessResponse(data)
                    } catch (exception: Exception) {
                        ErrorResponse("Some Error Occurred","")
                    }
                }
            }
            4 -> {
                with(receiver as ApiResponseParser) {
                    return try {
                        // A missing `objFeatureEnable` key yields null, which skips the loop and
                        // still produces a successful empty list.
                        val jArr = JSONObject(p1).optJSONArray("objFeatureEnable")

                        val data = java.util.ArrayList<Any>()
                        if (jArr != null) {
                            for (position in 0 until jArr.length()) {
                                val jObject1 = jArr.optJSONObject(position)
                                data.add(AppHelpers.parseHideShowData(jObject1))
                            }
                        }
                        val event = AnalyticsEvent()
                        event.code = "4"
                        event.value = f3_2.d("4")
                        ErrorReporter.record(event)
                        // The in-memory feature cache is cleared before the save is queued, even
                        // when the new list is empty.
                        RightsCache.features.clear()
                        t_2.q(
                            CoroutineScopeFactory.create(AppDispatchers.background),
                            null, SaveFeaturesTask(data, null), 3)
                        SuccessResponse(data)
                    } catch (exception: Exception) {
                        ErrorResponse("Some Error Occurred","")
                    }
                }
            }
            5 -> {
                with(receiver as ApiResponseParser) {
                    return try {
                        // A missing `ControlList` is replaced with an empty array, so the loop
                        // runs zero times instead of failing.
                        var jsonArray = JSONObject(p1).optJSONArray("ControlList")
                        if (jsonArray == null) {
                            jsonArray = JSONArray()
                        }
                        val arrayList = java.util.ArrayList<Any>()
                        for (pos in 0 until jsonArray.length()) {
                            val jsonlist = jsonArray.optJSONObject(pos)
                            // `addAll` flattens the result: if two entries produce 3 and 1
                            // controls, `arrayList` ends with 4 items.
                            arrayList.addAll(DialogHelper.parseControls(jsonlist))
                        }
                        val event = AnalyticsEvent()
                        event.code = "6"
                        event.value = f3_2.d("6")
                        ErrorReporter.record(event)
                        t_2.q(
                            CoroutineScopeFactory.create(AppDispatchers.background),
                            null,
                            SaveValidationsTask(arrayList, null),
                            3
                        )

                        SuccessResponse(arrayList)
                    } catch (exception: Exception) {
                        ErrorResponse("Some Error Occurred","")
                    }
                }
            }
            6 -> {
                with(receiver as ApiResponseParser) {
                    return try {
                        val loadPreLoginData =
                            k_2.q(JSONObject(p1))
                        // The result from parsing the whole object is wrapped as-is, with no
                        // storage or analytics step.
                        SuccessResponse(loadPreLoginData)
                    } catch (exception: Exception) {
                        ErrorResponse("Some Error Occurred","")
                    }
                }
            }
            7 -> {
                // Branches for `AddressApiRouter` and `UsageResponseHandler` pass the caught
                // exception to `ResultFactory.fromException`, unlike the `ApiResponseParser`
                // branches, which discard it.
                with(receiver as AddressApiRouter) {
                    return try {
                        val featureControlList: ArrayList<Any> = ArrayList()
                        var jsonArray: JSONArray? = JSONObject(p1).optJSONArray("Data")

                        if (jsonArray == null) {
                            jsonArray = JSONArray()
                        }
                        for (position in 0 until jsonArray.length()) {
                            // `getJSONObject` throws on a non-object element, so a single bad
                            // entry makes the whole branch fall into the catch instead of skipping
                            // that entry.
                            featureControlList.add(
                                StateInfo.CREATOR.fromJson(
                                    jsonArray.getJSONObject(
                                        position
                                    )
                                )
                            )
                        }
                        SuccessResponse(featureControlList)
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred", "")
                    }
                }
            }
            8 -> {
                with(receiver as AddressApiRouter) {
                    return try {
                        // Kinds 8, 9 and 10 ignore the body entirely and return a success holding
                        // an empty string.
                        SuccessResponse("")
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred", "")
                    }
                }
            }
            9 -> {
                with(receiver as AddressApiRouter) {
                    return try {
                        SuccessResponse("")
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred", "")
                    }
                }
            }
            10 -> {
                with(receiver as AddressApiRouter) {
                    return try {
                        SuccessResponse("")
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred", "")
                    }
                }
            }
            11 -> {
                with(receiver as AddressApiRouter) {
                    return try {
                        // The body must be a top-level array here; an object throws and becomes an
                        // error result.
                        val jsonObj = JSONArray(p1)
                        val accountList: ArrayList<Any> = ArrayList()
                        for (position in 0 until jsonObj.length()) {
                            val obj = jsonObj.optJSONObject(position)
                            // Non-object entries are skipped, so `[{...}, 5, {...}]` yields two
                            // items.
                            if (obj != null) {
                                accountList.add(ChildItem.fromJson(obj))
                            }
                        }
                        // The list is saved through `AddressStore` before returning, so a failure
                        // while saving turns the whole result into an error.
                        AddressStore.saveAll(accountList)
                        SuccessResponse(accountList)
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred", "")
                    }
                }
            }
            12 -> {
                with(receiver as AddressApiRouter) {
                    // This branch has no `try`, so any exception thrown by `parseSuccessFailed`
                    // reaches the caller unchanged.
                    return BaseApiHandler.parseSuccessFailed(p1)
                }
            }
            13 -> {
                with(receiver as AddressApiRouter) {
                    return try {
                        // The whole body is mapped as one object, and the mapped value is returned
                        // without any storage step.
                        val userAccountLite = ProjectedUsageMapper.fromJson(JSONObject(p1))
                        SuccessResponse(userAccountLite)
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred", "")
                    }
                }
            }
            14 -> {
                with(receiver as UsageResponseHandler) {
                    return try {
                        // Kind 14 is the first branch that casts the receiver to
                        // `UsageResponseHandler`.
                        val chartData = UsageRateMapper.fromJson(JSONObject(p1))
                        SuccessResponse(chartData)
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred", "")
                    }
                }
            }
            15 -> {
                with(receiver as UsageResponseHandler) {
                    return try {
                        val jObj = JSONObject(p1)
                        // `optString` returns an empty string when `Message` is absent, so this
                        // branch still succeeds with "".
                        val msg = jObj.optString("Message")
                        SuccessResponse(msg)
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred", "")
                    }
                }
            }
            16 -> {
                with(receiver as UsageResponseHandler) {
                    return try {
                        val jsonArray = JSONObject(p1).optJSONArray("_BillingGetMyBudgetBillStatus")
                        // Only the first element's `Status` is returned. An empty array gives "",
                        // and `[{"Status":"A"},{"Status":"B"}]` gives "A".
                        val status = if (jsonArray.length() > 0) {
                            jsonArray.optJSONObject(0).optString("Status")
                        } else {
                            ""
                        }
                        SuccessResponse(status)
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred", "")
                    }
                }
            }
            17 -> {
                with(receiver as UsageResponseHandler) {
                    // Kinds 17, 18 and 23 all route to the same electric graph parser, so changing
                    // that method affects all three.
                    return parseELectricGraphData(p1)
                }
            }
            18 -> {
                with(receiver as UsageResponseHandler) {
                    return parseELectricGraphData(p1)
                }
            }
            19 -> {
                with(receiver as UsageResponseHandler) {
                    return try {
                        // A missing `electricUsages` array is replaced with an empty one, giving a
                        // successful empty list.
                        var arrJson = JSONObject(p1).optJSONArray("electricUsages")
                        if (arrJson == null) {
                            arrJson = JSONArray()
                        }
                        val data = java.util.ArrayList<Any>()
                        for (position in 0 until arrJson.length()) {
                            val jObject = arrJson.optJSONObject(position)
                            data.add(ListMapper.toItem(jObject))
                        }
                        // The electric list is sorted in place with `SortComparator(5)` before it
                        // is returned. The gas branch, kind 21, returns its items in server order.
                        CollectionUtils2.sortWith(
                            data,
                            SortComparator(5)
                        )
                        SuccessResponse(data)
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred", "")
                    }
                }
            }
            20 -> {
                with(receiver as UsageResponseHandler) {
                    // Kinds 20 and 25 share the water graph parser.
                    return parseWaterGraphData(p1)
                }
            }
            21 -> {
                with(receiver as UsageResponseHandler) {
                    return try {
                        // Built the same way as the electric usage list in kind 19, but from
                        // `gasUsages` and without sorting.
                        var arrJson = JSONObject(p1).optJSONArray("gasUsages")
                        if (arrJson == null) {
                            arrJson = JSONArray()
                        }
                        val data = java.util.ArrayList<Any>()
                        for (position in 0 until arrJson.length()) {
                            val jObject = arrJson.optJSONObject(position)
                            data.add(ListMapper.toItem(jObject))
                        }
                        SuccessResponse(data)
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred", "")
                    }
                }
            }
            22 -> {
                with(receiver as UsageResponseHandler) {
                    // Kinds 22 and 26 share the generation graph parser, while kind 27 uses the
                    // interval variant.
                    return parseGenerationGraphData(p1)
                }
            }
            23 -> {
                with(receiver as UsageResponseHandler) {
                    return parseELectricGraphData(p1)
                }
            }
            24 -> {
                with(receiver as UsageResponseHandler) {
                    return try {
                        // The raw body is returned unchanged, so the caller receives the exact
                        // response string.
                        SuccessResponse(p1)
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred", "")
                    }
                }
            }
            25 -> {
                with(receiver as UsageResponseHandler) {
                    return parseWaterGraphData(p1)
                }
            }
            26 -> {
                with(receiver as UsageResponseHandler) {
                    return parseGenerationGraphData(p1)
                }
            }
            27 -> {
                with(receiver as UsageResponseHandler) {
                    // Kind 27 is the only caller of the interval variant of the generation parser.
                    return parseGenerationGraphDataInterval(p1)
                }
            }
            28 -> {
                with(receiver as UsageResponseHandler) {
                    return try {
                        // A missing `compareElectricMe` object is replaced with an empty one, so
                        // the mapper always receives a non-null object.
                        val jsonObject = JSONObject(p1).optJSONObject("compareElectricMe") ?: JSONObject()
                        val chartDataSet: CompareGraphDataSet = GasCompareMapper.map(jsonObject)
                        SuccessResponse(chartDataSet)
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred", "")
                    }
                }
            }
            else -> {
                with(receiver as UsageResponseHandler) {
                    return try {
                        // Reached by every kind not matched above. It reads `compareWaterMe` but
                        // maps it with the same `GasCompareMapper` as kind 28.
                        val jsonObject = JSONObject(p1).optJSONObject("compareWaterMe") ?: JSONObject()
                        val chartDataSet: CompareGraphDataSet = GasCompareMapper.map(jsonObject)
                        SuccessResponse(chartDataSet)
                    } catch (e: Exception) {
                        ResultFactory.fromException(e, "Some Error Occurred", "")
                    }
                }
            }
        }
    }

    /**
     * Parses the combined URL, metric, right, config, module and setting data, then queues one
     * save task for each collection that has at least one entry. For a null or empty collection no
     * save is queued and its cache is not cleared. Any exception produces the fixed
     * `ErrorResponse`, but save calls already made before the failure are not undone.
     */
    private fun parseSplashData(p1: String): ApiResponse {
        with(receiver as ApiResponseParser) {
            return try {
                val allUrlData: AllUrlInfo = DialogHelper.parseAllUrlInfo(JSONObject(p1))
                // The `?.size ?: 0` test treats a null collection as size 0, and the `!!` below
                // relies on this check having passed.
                if ((allUrlData.urls?.size ?: 0) > 0) {
                    t_2.q(
                        CoroutineScopeFactory.create(AppDispatchers.background),
                        null,
                        SaveUrlsTask(allUrlData.urls!!, null),
                        3
                    )
                }
                k_2.j("SplashParser", "Metric : " + allUrlData.metrics?.size)
                if ((allUrlData.metrics?.size ?: 0) > 0) {
                    // The metrics cache is cleared only when new metrics arrived, so an empty
                    // response keeps the cached ones.
                    RightsCache.metrics.clear()
                    t_2.q(
                        CoroutineScopeFactory.create(AppDispatchers.background),
                        null,
                        SaveMetricsTask(allUrlData.metrics!!, null),
                        3
                    )
                }
                if ((allUrlData.readRights?.size ?: 0) > 0) {
                    // The read-right counter is reset together with the cached read rights, so the
                    // two start from zero before the new rights are saved.
                    RightsCache.readRightCount = 0
                    RightsCache.readRights.clear()
                    t_2.q(
                        CoroutineScopeFactory.create(AppDispatchers.background),
                        null,
                        SaveReadRightsTask(allUrlData.readRights!!, null),
                        3
                    )
                }
                if ((allUrlData.configs?.size ?: 0) > 0) {

                    t_2.q(
                        CoroutineScopeFactory.create(AppDispatchers.background),
                        null,
                        SaveConfigsTask(allUrlData.configs!!, null),
                        3
                    )
                }

                if ((allUrlData.modules?.size ?: 0) > 0) {

                    t_2.q(
                        CoroutineScopeFactory.create(AppDispatchers.background),
                        null,
                        SaveModulesTask(allUrlData.modules!!, null),
                        3
                    )
                }
                if ((allUrlData.settings?.size ?: 0) > 0) {
                    t_2.q(
                        CoroutineScopeFactory.create(AppDispatchers.background),
                        null,
                        SaveSettingsTask(allUrlData.settings!!, null),
                        3
                    )
                }
                // The analytics event is recorded only after every non-empty collection has been
                // queued for saving.
                val event = AnalyticsEvent()
                event.code = "3"
                event.value = f3_2.d("3")
                ErrorReporter.record(event)
                SuccessResponse(allUrlData)
            } catch (exception: Exception) {
                ErrorResponse("Some Error Occurred","")
            }
        }
    }
}
