/*
 * Turns usage API reply bodies into ApiResponse results. handleResponse matches the request type
 * string and picks one of two wrapper types, ParserReference or ParserFunction (imported as
 * LevelPayAmountListener). Each wrapper is built with this handler and an index and passed to read
 * along with the body and status code, except for weather data, which is parsed inline. The static
 * companion parsers map JSON through GasCompareMapper or ListMapper and turn any thrown exception
 * into a ResultFactory.fromException error. The instance parse…Data methods call these parsers and
 * replace a null result with a generic ErrorResponse.
 */
package app.data.parsing

import app.collections.CollectionUtils2
import app.efficiency.GasCompareMapper
import app.efficiency.ListMapper
import app.data.parsing.ParserFunction as LevelPayAmountListener
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import app.network.response.ParserReference
import app.sorting.SortComparator
import results.ResultFactory
import app.network.parser.BaseApiHandler
import org.json.JSONArray
import org.json.JSONObject

class UsageResponseHandler : BaseApiHandler() {
    companion object {
        /**
         * Maps the whole body as one JSON object; a body that is not a JSON object, or a failure
         * inside GasCompareMapper, becomes an error response instead of an exception reaching the
         * caller.
         */
        @JvmStatic
        fun parseGasCompare(aModel: UsageResponseHandler, aResponseObjectJsonStr: String): ApiResponse? {
            try {
                val usageObject = JSONObject(aResponseObjectJsonStr)
                return SuccessResponse(GasCompareMapper.map(usageObject))
            } catch (e: Exception) {
                // fromException is typed as possibly null, which is why every instance wrapper
                // below adds its own ErrorResponse fallback.
                return ResultFactory.fromException(e, "Some Error Occurred", "")
            }

        }

        @JvmStatic
        fun parseElectricUsages(aModel: UsageResponseHandler, aResponseObjectJsonStr: String): ApiResponse? {
            try {
                // A missing or non-array "electricUsages" falls back to an empty array, so a body
                // of {} yields a success with an empty list; only a body that is not a JSON
                // object, or a ListMapper failure, reaches the catch.
                val electricUsageListArr = JSONObject(aResponseObjectJsonStr).optJSONArray("electricUsages")
                    ?: JSONArray()
                val electricUsages = mutableListOf<Any>()
                for (i in 0 until electricUsageListArr.length()) {
                    // optJSONObject gives null for entries that are not objects, for example a
                    // number in the array, and that null is passed to ListMapper.toItem as is.
                    val usageObj = electricUsageListArr.optJSONObject(i)
                    electricUsages.add(
                        ListMapper.toItem(usageObj)
                    )
                }
                // The list is sorted in place with SortComparator(4) before it is wrapped; the
                // generation and water parsers below keep the order of the array.
                CollectionUtils2.sort(electricUsages, SortComparator(4))
                return SuccessResponse(electricUsages)
            } catch (e: Exception) {
                return ResultFactory.fromException(e, "Some Error Occurred", "")
            }

        }

        @JvmStatic
        fun parseGenerationUsages(aModel: UsageResponseHandler, aResponseObjectJsonStr: String): ApiResponse? {
            try {
                // Same fallback as the electric parser: no "generationUsages" array gives a
                // success with an empty list.
                val elecGenerationUsageListArr = JSONObject(aResponseObjectJsonStr).optJSONArray("generationUsages") ?: JSONArray()
                val electricGenerationUsages = mutableListOf<Any>()
                for (i in 0 until elecGenerationUsageListArr.length()) {
                    val usageObj = elecGenerationUsageListArr.optJSONObject(i)
                    electricGenerationUsages.add(
                        ListMapper.toItem(usageObj)
                    )
                }
                return SuccessResponse(electricGenerationUsages)
            } catch (e: Exception) {
                return ResultFactory.fromException(e, "Some Error Occurred", "")
            }

        }

        @JvmStatic
        fun parseResultGenerationUsages(aModel: UsageResponseHandler, aResponseObjectJsonStr: String): ApiResponse? {
            try {
                // A missing "Result" object fails here and is reported as an error response
                val nestedObj = JSONObject(aResponseObjectJsonStr).optJSONObject("Result")
                val elecGenerationUsageListArr = nestedObj.optJSONArray("generationUsages") ?: JSONArray()
                val electricGenerationUsages = mutableListOf<Any>()
                // Entries are mapped one by one in array order, with no sort applied.
                for (i in 0 until elecGenerationUsageListArr.length()) {
                    val usageObj = elecGenerationUsageListArr.optJSONObject(i)
                    electricGenerationUsages.add(
                        ListMapper.toItem(usageObj)
                    )
                }
                return SuccessResponse(electricGenerationUsages)
            } catch (e: Exception) {
                return ResultFactory.fromException(e, "Some Error Occurred", "")
            }

        }

        @JvmStatic
        fun parseWaterUsages(aModel: UsageResponseHandler, aResponseObjectJsonStr: String): ApiResponse? {
            try {
                val jsonObj = JSONObject(aResponseObjectJsonStr)
                // For {"waterUsages": [{...}, 5]} the list gets two items: the mapped object and
                // whatever toItem returns for the null that optJSONObject gives for 5.
                val waterUsageList = jsonObj.optJSONArray("waterUsages") ?: JSONArray()
                val waterUsages = mutableListOf<Any>()
                for (i in 0 until waterUsageList.length()) {
                    val usageObj = waterUsageList.optJSONObject(i)
                    waterUsages.add(
                        ListMapper.toItem(usageObj)
                    )
                }
                return SuccessResponse(waterUsages)
            } catch (e: Exception) {
                return ResultFactory.fromException(e, "Some Error Occurred", "")
            }

        }
    }

    /** A neighbour comparison answer (ZIP or utility, any commodity), mapped like [parseGasCompare]. */
    fun parseCompareNeighbourResponseData(response: String): ApiResponse =
        parseGasCompare(this, response) ?: ErrorResponse("Some Error Occurred", "")

    /** The electric usage graph answer (electric, demand and minute usage), as [parseElectricUsages]. */
    fun parseELectricGraphData(response: String): ApiResponse =
        parseElectricUsages(this, response) ?: ErrorResponse("Some Error Occurred", "")

    /** The water usage graph answer, as [parseWaterUsages]. */
    fun parseWaterGraphData(response: String): ApiResponse =
        parseWaterUsages(this, response) ?: ErrorResponse("Some Error Occurred", "")

    /** The generation (net usage) graph answer, as [parseGenerationUsages]. */
    fun parseGenerationGraphData(response: String): ApiResponse =
        parseGenerationUsages(this, response) ?: ErrorResponse("Some Error Occurred", "")

    /** The interval generation answer (its list inside "Result"), as [parseResultGenerationUsages]. */
    fun parseGenerationGraphDataInterval(response: String): ApiResponse =
        parseResultGenerationUsages(this, response) ?: ErrorResponse("Some Error Occurred", "")

    /**
     * Request types not listed fall through to BaseApiHandler.errorFromBody. The same index appears
     * with both wrapper types (14, 15, 16, 20, 22), so copy a wrapper and its number together when
     * moving a case.
     */
    override fun handleResponse(aResponseObjectJsonStr: String, aStatusCode: Int, aRequestType: String): ApiResponse? {
        // Matching is on the exact, case-sensitive string, so "get_usage" goes to the else branch;
        // each matching branch builds a new wrapper for this one reply.
        return when(aRequestType) {
            "GET_COMPARE_WATER" -> {
                // read receives the raw body and status code together with the wrapper; this
                // branch and the others differ only in wrapper type and index.
                read(aResponseObjectJsonStr, aStatusCode, ParserReference(this, 29))
            }
            "GET_USAGE" -> {
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 16))
            }
            "GET_COMPARE_ZIP_ELECTRIC_NEIGHBOUR" -> {
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 8))
            }
            "GET_NET_USAGE_INTERVAL" -> {
                read(aResponseObjectJsonStr, aStatusCode, ParserReference(this, 27))
            }
            "GET_WEATHER_DATA" -> {
                // Weather data arrives as a top-level JSON array
                val weatherParser = LevelPayAmountListener(this, 22)
                // Unlike the other branches, status and body are checked here rather than by read:
                // any status outside 200 to 299, such as 404, gives the generic error without the
                // body being parsed.
                val result: ApiResponse?
                if (200 <= aStatusCode && aStatusCode < 300) {
                    result = try {
                        // Parsing as a JSONArray checks the shape: a top-level object such as
                        // {"a":1} throws and ends in the generic error from the catch.
                        val responseJSON = JSONArray(aResponseObjectJsonStr)
                        if (200 <= aStatusCode && aStatusCode < 300) {
                            // The array is serialized again, so the parser receives compact array
                            // text; a result that is not an ApiResponse fails the cast inside the
                            // try and also becomes the generic error, with no cause passed on.
                            weatherParser.invoke(responseJSON.toString()) as ApiResponse?
                        } else {
                            ErrorResponse("Some Error Occurred", "")
                        }
                    } catch (e: Exception) {
                        ErrorResponse("Some Error Occurred", "")
                    }
                } else {
                    result = ErrorResponse("Some Error Occurred", "")
                }
                result
            }
            "GET_DEMAND_WATER" -> {
                read(aResponseObjectJsonStr, aStatusCode, ParserReference(this, 25))
            }
            "GET_OPT_IN_CAMPAIGN" -> {
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 20))
            }
            "GET_NET_USAGE" -> {
                read(aResponseObjectJsonStr, aStatusCode, ParserReference(this, 26))
            }
            "GET_COMPARE_GAS" -> {
                // GET_COMPARE_GAS uses ParserFunction index 0; of the comparison types in this
                // when, only GET_COMPARE_WATER (29) and GET_COMPARE_ELECTRIC (28) use
                // ParserReference, and all the others use ParserFunction.
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 0))
            }
            "GET_WATER" -> {
                read(aResponseObjectJsonStr, aStatusCode, ParserReference(this, 20))
            }
            "GET_GREEN_BUTTON_DATA_COUNT" -> {
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 15))
            }
            "GET_HIGH_USAGE_DATA" -> {
                read(aResponseObjectJsonStr, aStatusCode, ParserReference(this, 14))
            }
            "GET_GAS" -> {
                read(aResponseObjectJsonStr, aStatusCode, ParserReference(this, 21))
            }
            "PROJECTED_USAGE_ALL" -> {
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 14))
            }
            "GET_COMPARE_UTILITY_WATER_NEIGHBOUR" -> {
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 12))
            }
            "GET_GENERATION" -> {
                read(aResponseObjectJsonStr, aStatusCode, ParserReference(this, 22))
            }
            "GET_DEMAND_RESPONSE" -> {
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 21))
            }
            "GET_DEMAND_ELECTRIC" -> {
                read(aResponseObjectJsonStr, aStatusCode, ParserReference(this, 23))
            }
            "GET_METER_TYPE" -> {
                read(aResponseObjectJsonStr, aStatusCode, ParserReference(this, 16))
            }
            "GET_SANCTION_LOAD" -> {
                read(aResponseObjectJsonStr, aStatusCode, ParserReference(this, 24))
            }
            "SET_HIGH_USAGE_DATA" -> {
                read(aResponseObjectJsonStr, aStatusCode, ParserReference(this, 15))
            }
            "GET_SEASON" -> {
                read(aResponseObjectJsonStr, aStatusCode, ParserReference(this, 19))
            }
            "GET_PROJECTED_DAILY_GENERATION" -> {
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 7))
            }
            "GET_MINUTE" -> read(aResponseObjectJsonStr, aStatusCode, ParserReference(this, 18))
            "GET_PROJECTED_ELECTRIC" -> {
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 1))
            }
            "GET_GREEN_BUTTON_DATA_ON_MAIL" -> {
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 17))
            }
            "GET_PROJECTED_WATER" -> {
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 3))
            }
            "GET_NET_USAGE_SEASONAL" -> {
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 5))
            }
            "GET_PROJECTED_GENERATION" -> {
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 6))
            }
            "GET_COMPARE_ZIP_GAS_NEIGHBOUR" -> {
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 10))
            }
            "GET_USAGE_DAILY_KPI_DATA" -> {
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 2))
            }
            "GET_PROJECTED_GAS" -> {
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 4))
            }
            "GET_COMPARE" -> {
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 18))
            }
            "GET_COMPARE_ZIP_WATER_NEIGHBOUR" -> {
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 9))
            }
            "GET_COMPARE_UTILITY_ELECTRIC_NEIGHBOUR" -> {
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 11))
            }
            "GET_COMPARE_UTILITY_GAS_NEIGHBOUR" -> {
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 13))
            }
            "GET_COMPARE_ELECTRIC" -> {
                read(aResponseObjectJsonStr, aStatusCode, ParserReference(this, 28))
            }
            "GET_ELECTRIC" -> {
                read(aResponseObjectJsonStr, aStatusCode, ParserReference(this, 17))
            }
            "GET_USAGE_RATES" -> {
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 23))
            }
            "GET_USAGE_METER" -> {
                read(aResponseObjectJsonStr, aStatusCode, LevelPayAmountListener(this, 19))
            }
            else -> BaseApiHandler.errorFromBody(aStatusCode, aResponseObjectJsonStr)
        }
    }
}
