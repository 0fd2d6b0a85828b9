package app.analytics

import app.network.parser.BaseApiHandler
import response.ApiResponse

/** Response parser of an [AnalyticsTracker]'s requests: a 2xx body is passed on as is, else an error. */
class ApiServiceParser(val tracker: AnalyticsTracker) : BaseApiHandler() {
    override fun parseResponse(body: String?, code: Int, tag: String?): ApiResponse = read(body, code) { it }
}
