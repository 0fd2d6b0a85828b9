package app.network.response

import app.network.callback.Callback
import app.network.parser.BaseApiHandler
import network.request.BaseApiClient

/** The configuration API client (splash): [ApiResponseParser] decodes and parses its responses for [callback]. */
class ApiClient(callback: Callback) : BaseApiClient(callback) {
    override fun getApiParser(): BaseApiHandler = ApiResponseParser()
}
