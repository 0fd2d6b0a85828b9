package electricvehicle

import app.network.callback.Callback
import app.network.parser.BaseApiHandler
import app.parser2.ResponseParserFunction
import network.request.BaseApiClient
import response.ApiResponse

/** The electric vehicle requests' client: [Parser] reads the replies by request tag. */
class ElectricVehicleApiClient(callback: Callback) : BaseApiClient(callback) {
    override fun getApiParser(): BaseApiHandler = Parser()

    /** Picks the electric vehicle parser (app.parser2.ResponseParserFunction kinds 0 to 6) for each tag. */
    class Parser : BaseApiHandler() {
        override fun parseResponse(body: String?, code: Int, tag: String?): ApiResponse {
            val kind = when (tag) {
                "GET_ELECTRIC_VEHICLE" -> 0
                "GET_GPS_CHARGING_STATION" -> 1
                "GET_ALL_ELECTRIC_VEHICLE" -> 2
                "ADD_UPDATE_ELECTRIC_VEHICLE" -> 3
                "GET_GPS_CHARGING_STATION_SEARCH" -> 4
                "GET_CHARGING_STATIONS" -> 5
                "SEARCH_CHARGING_STATIONS" -> 6
                else -> return errorFromBody(code, body)
            }
            return read(body, code, ResponseParserFunction(this, kind))
        }
    }
}
