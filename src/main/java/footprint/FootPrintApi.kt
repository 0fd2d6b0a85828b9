package footprint

import app.network.parser.BaseApiHandler
import base.BaseViewModel
import network.request.BaseApiClient

/** The green footprint requests of FootPrintViewModel; replies are parsed by FootprintRouter. */
class FootPrintApi(callback: BaseViewModel) : BaseApiClient(callback) {
    override fun getApiParser(): BaseApiHandler = FootprintRouter()
}
