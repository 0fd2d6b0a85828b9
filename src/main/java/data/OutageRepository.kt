package data

import app.network.callback.Callback
import app.network.parser.BaseApiHandler
import network.request.BaseApiClient
import response.ApiResponse

/** The outage requests' client: the outage files (getOutage) and the outage report. */
class OutageRepository(callback: Callback) : BaseApiClient(callback) {
    override fun getApiParser(): BaseApiHandler = Parser()

    /** Fetches the outage file at [url]; its answer comes back under [tag]. */
    fun getOutage(url: String, tag: String) {
        getRequest(url, tag, emptyMap())
    }

    class Parser : BaseApiHandler() {
        override fun parseResponse(body: String?, code: Int, tag: String?): ApiResponse = when (tag) {
            "REPORT_OUTAGE" -> if (code in 200..299) parseSuccessFailed(body) else errorFromBody(code, body)
            else -> errorFromBody(code, body)
        }
    }
}
