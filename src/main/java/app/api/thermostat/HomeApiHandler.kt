package app.api.thermostat

import base.BaseViewModel
import network.request.BaseApiClient
import app.network.parser.BaseApiHandler

/** The smart-home (thermostat) requests' client; replies are parsed by [ThermostatRequestFactory]. */
class HomeApiHandler(callback: BaseViewModel) : BaseApiClient(callback) {
    override fun getApiParser(): BaseApiHandler = ThermostatRequestFactory()
}
