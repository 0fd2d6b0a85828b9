package app.efficiency.api

import base.BaseViewModel
import app.network.parser.BaseApiHandler
import network.request.BaseApiClient

/** The FAQ requests (modules, customer FAQ); replies are parsed by FaqResponseProvider. */
class ApiRequest(callback: BaseViewModel) : BaseApiClient(callback) {
    override fun getApiParser(): BaseApiHandler = FaqResponseProvider()
}
