package app.data.parsing

import app.network.parser.BaseApiHandler
import base.BaseViewModel
import network.request.BaseApiClient

/**
 * The usage requests of a view model; replies are parsed by UsageResponseHandler and come back to
 * the view model's onResult.
 */
class UsageRepository(callback: BaseViewModel) : BaseApiClient(callback) {
    override fun getApiParser(): BaseApiHandler = UsageResponseHandler()

    /** POST of [params] to an /API or /Services endpoint. */
    fun requestWS(url: String, tag: String, params: Map<String, Any?>) {
        requestWithOptions(url, tag, params)
    }

    /** GET with [params] as the query, for the UsageAPI/api/V1 endpoints. */
    fun requestWSNet(url: String, tag: String, params: Map<String, Any?>) {
        requestWithQuery(url, tag, params)
    }

    /** requestWS under the name the usage screen callbacks use. */
    fun executeRequest(url: String, tag: String, params: Map<String, Any?>) {
        requestWS(url, tag, params)
    }
}
