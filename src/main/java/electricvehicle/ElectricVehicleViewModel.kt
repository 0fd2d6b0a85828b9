/*
 * Sends electric-vehicle and charging-station requests and publishes the replies as LiveData. Each
 * request method builds a parameter map, mostly from the current service address and language
 * code, and passes it to the client from getApiClient together with a string tag. handleResponse
 * later uses that tag to choose which of the seven LiveData fields gets the reply, or posts an
 * ApiError on failure. Because every update goes through postValue, replies can arrive off the
 * main thread.
 */
package electricvehicle

import androidx.lifecycle.MutableLiveData
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import base.BaseViewModel
import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationData
import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated
import com.pelnelio.scm.module.electric_vehicle.model.ElectricVehicleData
import com.pelnelio.scm.module.electric_vehicle.model.ElectricVehicleMasterData
import app.network.ApiError
import network.request.BaseApiClient
import common.LazyProvider
import app.address.AddressStore
import app.callbacks.AppUtils2

class ElectricVehicleViewModel: BaseViewModel() {
    /**
     * The client is built from this lambda with this view model as its argument, and getApiClient
     * reads it through this holder.
     */
    val apiHolder = LazyProvider { ElectricVehicleApiClient(this) }

    /**
     LiveData
     */
    val chargingStations = MutableLiveData<ArrayList<ChargingStationUpdated>>()
    val gpsSearchStations = MutableLiveData<ArrayList<ChargingStationData>>()
    val searchStations = MutableLiveData<ArrayList<ChargingStationUpdated>>()
    val gpsStations = MutableLiveData<ArrayList<ChargingStationData>>()
    val electricVehicles = MutableLiveData<ArrayList<ElectricVehicleData>>()
    val electricVehicleMasters = MutableLiveData<ArrayList<ElectricVehicleMasterData>>()
    val addUpdateResult = MutableLiveData<String>()

    /**
     * Called with the tag given to requestWithOptions, so each tag string here must match the one
     * its request method sends.
     */
    override fun handleResponse(
        apiTag: String?,
        response: ApiResponse
    ) {
        // Success payloads are cast to the list or string type that the tag implies, then posted
        // to the matching field.
        if (response is SuccessResponse<*>) {
            // A success with a tag not listed here is ignored.
            when (apiTag) {
                "GET_GPS_CHARGING_STATION_SEARCH" -> gpsSearchStations.postValue(
                    response.data as ArrayList<ChargingStationData>
                )
                "SEARCH_CHARGING_STATIONS" -> searchStations.postValue(
                    response.data as ArrayList<ChargingStationUpdated>
                )
                "GET_ALL_ELECTRIC_VEHICLE" -> electricVehicleMasters.postValue(
                    response.data as ArrayList<ElectricVehicleMasterData>
                )
                "GET_GPS_CHARGING_STATION" -> gpsStations.postValue(
                    response.data as ArrayList<ChargingStationData>
                )
                "GET_CHARGING_STATIONS" -> chargingStations.postValue(
                    response.data as ArrayList<ChargingStationUpdated>
                )
                "GET_ELECTRIC_VEHICLE" -> electricVehicles.postValue(
                    response.data as ArrayList<ElectricVehicleData>
                )
                "ADD_UPDATE_ELECTRIC_VEHICLE" -> {
                    addUpdateResult.postValue(response.data as String)
                }
            }
        } else if (response is ErrorResponse) {
            // Any error, whatever its tag, goes to the shared errorLiveData, keeping the tag so
            // observers can tell which request failed.
            errorLiveData.postValue(ApiError(apiTag, response.message, response.code))
        }
    }


    /**
     * The ElectricVehicleId sent here is always "1", unlike addUpdateElectricVehicle, which takes
     * it as an argument.
     */
    fun getElectricVehicleMasters() {
        // With no service address, the account number and user id are both sent as empty strings
        // instead of failing.
        val accountNumber = AddressStore.getServiceAddress()?.accountNumber ?: ""
        val params = HashMap<String, Any>().apply {
            put("AccountNumber", accountNumber)
            put("LanguageCode", AppUtils2.getLanguageCode())
            put("UserId", AddressStore.getServiceAddress()?.userId ?: "")
            put("ElectricVehicleId", "1")
        }

        getApiClient().requestWithOptions(
            "https://api.utility.example/API/ElectricVehicle/GetElectricVehicleMaster",
            "GET_ALL_ELECTRIC_VEHICLE",
            params
        )
    }

    /**
     * The reply, tagged GET_ELECTRIC_VEHICLE, lands in electricVehicles.
     */
    fun getElectricVehicle() {

        val accountNumber = AddressStore.getServiceAddress()?.accountNumber ?: ""
        val params = HashMap<String, Any>().apply {
            put("AccountNumber", accountNumber)
            put("LanguageCode", AppUtils2.getLanguageCode())
            put("UserId", AddressStore.getServiceAddress()?.userId ?: "")
        }

        getApiClient().requestWithOptions(
            "https://api.utility.example/API/ElectricVehicle/GetElectricVehicle",
            "GET_ELECTRIC_VEHICLE",
            params
        )
    }

    /**
     * The reply is a single string, posted to addUpdateResult.
     */
    fun addUpdateElectricVehicle(electricVehicleId: String) {
        val accountNumber = AddressStore.getServiceAddress()?.accountNumber ?: ""
        val params = HashMap<String, Any>().apply {
            put("AccountNumber", accountNumber)
            put("LanguageCode", AppUtils2.getLanguageCode())
            put("UserId", AddressStore.getServiceAddress()?.userId ?: "")
            put("ElectricVehicleId",electricVehicleId)
        }

        getApiClient().requestWithOptions(
            "https://api.utility.example/API/ElectricVehicle/AddUpdateElectricVehicle",
            "ADD_UPDATE_ELECTRIC_VEHICLE",
            params
        )
    }


    /**
     * Radius "50", record count "10" and both coordinates are fixed here, so each call asks for
     * the same area; the reply goes to gpsStations.
     */
    fun getGpsChargingStations() {
        val accountNumber = AddressStore.getServiceAddress()?.accountNumber ?: ""
        val params = HashMap<String, Any>().apply {
            put("AccountNumber", accountNumber)
            put("LanguageCode", AppUtils2.getLanguageCode())
            put("UserId", AddressStore.getServiceAddress()?.userId ?: "")
            put("Radius", "50")
            put("Latitude", 40.235027)
            put("Longitude",  -76.813445)
            put("NoofRecords", "10")
        }

        getApiClient().requestWithOptions(
            "https://api.utility.example/API/ElectricVehicle/GetGPSChargingStation",
            "GET_GPS_CHARGING_STATION",
            params
        )
    }



    /** Charging stations near [latitude], [longitude] (the device's location), for gpsSearchStations. */
    fun searchGpsChargingStations(latitude: Double, longitude: Double) {
        // Uses the same endpoint as getGpsChargingStations but a separate tag, so the two results
        // never overwrite each other's LiveData.
        val params = HashMap<String, Any>().apply {
            put("AccountNumber", AddressStore.getServiceAddress()?.accountNumber ?: "")
            put("LanguageCode", AppUtils2.getLanguageCode())
            put("UserId", AddressStore.getServiceAddress()?.userId ?: "")
            put("Radius", "50")
            put("Latitude", latitude)
            put("Longitude", longitude)
            put("NoofRecords", "10")
        }
        getApiClient().requestWithOptions(
            "https://api.utility.example/API/ElectricVehicle/GetGPSChargingStation",
            "GET_GPS_CHARGING_STATION_SEARCH",
            params
        )
    }

    /**
     * Each request method reaches the API client only through this call.
     */
    fun  getApiClient() : BaseApiClient {
        return apiHolder.get()
    }
    /**
     * Unlike the other requests, the keys are lower camel case and the account and user values are
     * fixed, not taken from the service address.
     */
    fun searchChargingStations(searchStr: String?) {

        // The map's values are nullable, so a null searchStr is sent as is.
        val params = HashMap<String, Any?>().apply {
            put("accountNumber", 0)
            put("languageCode", "")
            put("searchText", searchStr)
            put("userID", 0)
            put("utilityAccountNumber", "0")
        }
        getApiClient().requestWithOptions(
            "https://api.utility.example/SCM_10.0_S-ChargingStationsAPI/EV/SearchChargingStation",
            "SEARCH_CHARGING_STATIONS",
            params
        )
    }
}
