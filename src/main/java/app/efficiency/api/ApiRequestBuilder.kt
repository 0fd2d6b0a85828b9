package app.efficiency.api

import app.network.parser.BaseApiHandler
import base.BaseViewModel
import network.request.BaseApiClient

/** The efficiency requests of EfficiencyViewModel; replies are parsed by SurveyApiClient. */
class ApiRequestBuilder(callback: BaseViewModel) : BaseApiClient(callback) {
    override fun getApiParser(): BaseApiHandler = SurveyApiClient()
}
