package app.response.parsers

import app.network.parser.BaseApiHandler
import base.BaseViewModel
import network.request.BaseApiClient

/** The service request client of a view model (saved forms, topics, tracking); replies are parsed by ServiceTagResolver. */
class ResultHandler(callback: BaseViewModel) : BaseApiClient(callback) {
    override fun getApiParser(): BaseApiHandler = ServiceTagResolver()
}
