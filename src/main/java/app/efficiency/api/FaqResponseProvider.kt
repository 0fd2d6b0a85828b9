/*
 * Routes two FAQ request names to the base handler's read call, each with a ParserFunction bound
 * to this handler and a case number that selects how the reply is parsed.
 */
package app.efficiency.api

import response.ApiResponse
import response.ErrorResponse
import app.data.parsing.ParserFunction
import app.network.parser.BaseApiHandler

class FaqResponseProvider: BaseApiHandler() {

    override fun buildResponse(
        url: String?,
        requestCode: Int,
        request: String?
    ): ApiResponse {
        // Unknown request names return an empty ErrorResponse without calling read.
        return when (request) {
            "GET_FAQ_MODULES" -> {
                read(url, requestCode, ParserFunction(this, 24))
            }
            "GET_FAQ" -> {
                read(url, requestCode, ParserFunction(this, 25))
            }
            else -> {
                ErrorResponse("", "")
            }
        }
    }
}
