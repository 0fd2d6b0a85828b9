package home

import app.api.thermostat.HomeApiHandler
import base.BaseViewModel
import common.LazyProvider

/** View model of the smart-home screens: holds their request client, built on first use. */
class HomeApiHolder : BaseViewModel() {
    private val apiRequest = LazyProvider { HomeApiHandler(this) }

    /** The thermostat requests' client. */
    fun getApiRequest(): HomeApiHandler = apiRequest.get()
}
