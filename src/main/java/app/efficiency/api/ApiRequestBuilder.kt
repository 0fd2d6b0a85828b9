package app.efficiency.api

import app.network.parser.BaseApiHandler
import base.BaseViewModel
import network.request.BaseApiClient

/** The efficiency requests of EfficiencyViewModel; replies are parsed by SurveyApiClient. */
class ApiRequestBuilder(callback: BaseViewModel) : BaseApiClient(callback) {
    override fun getApiParser(): BaseApiHandler = SurveyApiClient()

    /** POST of the yearly goal request. */
    fun postGoal(url: String, tag: String, params: Map<String, Any?>) {
        requestWithOptions(url, tag, params)
    }
}
