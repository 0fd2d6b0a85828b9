package app.preference

import app.network.parser.BaseApiHandler
import base.BaseViewModel
import network.request.BaseApiClient

/** The notification preference requests of a view model; replies are parsed by PreferenceRequestHandler. */
class PreferenceApi(callback: BaseViewModel) : BaseApiClient(callback) {
    override fun getApiParser(): BaseApiHandler = PreferenceRequestHandler()
}
