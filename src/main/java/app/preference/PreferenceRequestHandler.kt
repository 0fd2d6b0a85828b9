/*
 * Turns raw preference response bodies into ApiResponse objects, choosing a parser by event id.
 * Get and update preference go through parseApiResponse; time zones go through the inherited read.
 * parseApiResponse requires both a 2xx HTTP status and a 2xx StatusCode in the body before handing
 * the Content to the given parser function.
 */
package app.preference

import app.network.parser.BaseApiHandler
import org.json.JSONObject
import app.preference.PreferenceParserFunction as ResponseParserFunction
import response.ApiResponse
import response.ErrorResponse

class PreferenceRequestHandler: BaseApiHandler(){
    /**
     * Event ids not listed here fall through to errorFromBody.
     */
    override fun parse(response:String, status:Int, eventId:String):ApiResponse{
        when (eventId) {
            "GET_PREFERENCE" ->{
                return parseApiResponse(response, status, ResponseParserFunction.GetPreference)
            }
            "UPDATE_PREFERENCE" ->{
                return parseApiResponse(response, status, ResponseParserFunction.UpdatePreference)
            }
            "GET_TIMEZONES" ->{
                return read(response, status, ResponseParserFunction.TimeZones)
            }
        }
        return errorFromBody(status, response)
    }

    companion object{
        /**
         * A missing StatusCode reads as 0 and is treated as an error. For example, status 200 with
         * {"StatusCode":400,"Error":{"Message":"x"}} gives ErrorResponse("x",""). A body that is
         * not valid JSON gives the generic "Some Error Occurred".
         */
        fun parseApiResponse(response:String, status:Int, responseParserFunction: ResponseParserFunction):ApiResponse{
            val result:ApiResponse
            if(status in 200..299){
                result = try {
                    val json = JSONObject(response)
                    val statusCode = json.optInt("StatusCode")
                    if(statusCode in 200..299){
                        // Content is passed on as its string form, and "{}" is used when the key
                        // is absent, so the parser always receives a JSON text.
                        val content = if(json.has("Content")) JSONObject(response).optString("Content") else "{}"
                        responseParserFunction(content)
                    }else{
                        val err = json.optJSONObject("Error")
                        // The message comes from the Error object when one is present, otherwise
                        // from the top-level Message. optString yields "" when the key is missing.
                        val message = err?.optString("Message") ?: json.optString("Message")
                        ErrorResponse(message, "")
                    }
                } catch (e: Exception) {
                    ErrorResponse("Some Error Occurred", "")
                }
            }else{
                result = try {
                    val json = JSONObject(response)
                    val err = json.optJSONObject("Error")
                    val message = err?.optString("Message") ?: json.optString("Message")
                    ErrorResponse(message, "")
                } catch (e: Exception) {
                    ErrorResponse("Some Error Occurred", "")
                }
            }
            return result
        }
    }

}
