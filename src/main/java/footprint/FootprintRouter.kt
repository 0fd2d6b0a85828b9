/*
 * Routes footprint API responses by request tag, parsing GET_FOOTPRINT and SEARCH_FOOTPRINT bodies
 * with their own parser functions and returning an empty ErrorResponse for any other tag.
 */
package footprint

import app.network.parser.BaseApiHandler
import app.parser.ParserFunction
import response.ApiResponse
import response.ErrorResponse

class FootprintRouter : BaseApiHandler() {

    override fun parseResponse(response: String?, statusCode: Int, requestTag: String?): ApiResponse {
        return if (requestTag == "GET_FOOTPRINT") {
            read(response, statusCode, ParserFunction(this, 26))
        } else if (requestTag == "SEARCH_FOOTPRINT") {
            BaseApiHandler.read(response, statusCode, ParserFunction(this, 27))
        } else {
            ErrorResponse("", "")
        }
    }
}
