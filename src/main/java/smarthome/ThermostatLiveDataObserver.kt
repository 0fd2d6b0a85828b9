/*
 * Reacts to LiveData values for the thermostat screen; observerId, fixed at construction, decides
 * how a value is cast and handled. Ids 0 and 1 drive the token steps. A token object leads to a
 * refresh-token request, and an access token string is stored on the fragment and then used to
 * request all locations. Id 2 stores the location result and rebuilds the device data and list, id
 * 3 shows a message, and any other id treats the value as an ApiError. Every id from 2 up first
 * dismisses the progress dialog.
 */
package smarthome

import androidx.lifecycle.Observer
import com.pelnelio.scm.module.smart_home.model.dataset_honeywell.HoneywellAllLocationResult
import app.network.ApiError
import model.TokenData
import app.address.AddressStore
import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils

class ThermostatLiveDataObserver(
    val fragment: ThermostatActivityFragment,
    val observerId: Int
) : Observer<Any> {

    override fun onChanged(data: Any) {

        val dialogHelper = ProgressDialogHolder
        val id = observerId
        val host = fragment

        when (id) {
            0 -> {
                val token = data as TokenData?
                host.apiHolder?.let {
                    val apiRequest = it.getApiRequest()
                    val _monrefresh = token?.refreshToken.toString()
                    val clientParams = java.util.HashMap<String, String>()

                    // If there is no service address, UserId is sent as an empty string and
                    // AccountNumber is passed through StringUtils.sanitize with null.
                    clientParams["UserId"] =
                        (AddressStore.getServiceAddress()?.userId() ?: "")
                    clientParams["AccountNumber"] = StringUtils.sanitize(
                        AddressStore.getServiceAddress()?.accountNumber() ?: null
                    )
                    clientParams["RefreshToken"] = _monrefresh
                    // Both of these token fields are sent as the fixed text NA for this request.
                    clientParams["AccessToken"] = "NA"
                    clientParams["LoginToken"] = "NA"

                    val clientUrl = "https://api.portal.example/API/HoneyWell/GetHoneyWellRefreshToken"

                    apiRequest.requestWithOptions(
                        clientUrl,
                        "GET_HONEYWELL_REFRESH_TOKEN",
                        clientParams
                    )
                }
            }

            1 -> {
                val accessToken = data as String?
                host.accessToken = accessToken!!
                host.apiHolder?.let {
                    val apiRequest = it.getApiRequest()
                    val clientParams = java.util.HashMap<String, String>()

                    clientParams["Token"] = accessToken
                    val clientUrl = "https://api.portal.example/API/HoneyWell/GetAllLocations "

                    apiRequest.requestWithOptions(
                        clientUrl,
                        "GET_ALL_LOCATION_HONEYWELL",
                        clientParams
                    )
                }
            }

            2 -> {
                val result = data as HoneywellAllLocationResult?
                AppUtils2.dismissProgressDialog()
                // Stored before updateDeviceData and setupList run. The control and set listeners
                // read the first device of this result.
                host.locationResult = result
                host.updateDeviceData()
                host.setupList()
            }

            3 -> {
                val message = data as String?
                AppUtils2.dismissProgressDialog()
                // Tapping the dialog runs ThermostatSetListener with action 1.
                dialogHelper.showDialog(
                    message!!.toString(),
                    host.requireActivity(),
                    onClick = ThermostatSetListener(host, 1)
                )
            }
            else -> {
                val error = data as ApiError?
                AppUtils2.dismissProgressDialog()
                // An error code of 401 shows the session-expired dialog, and any other code shows
                // the error's own message.
                if (error!!.errorCode == 401) {
                    dialogHelper.showSessionExpired(host.requireActivity())
                } else {
                    dialogHelper.showDialog(
                        error.errorMessage,
                        host.requireActivity()
                    )
                }
            }
        }
    }
}
