/*
 * Sends the thermostat's settings to the server when action 0 is tapped. Any other action shows
 * the loader and then dismisses through apiHolder. Action 0 turns the flags in thermostatState
 * into mode and fan strings and takes the first device of locationResult. It then sends the
 * location, device, both setpoints, mode and fan mode together with the stored access token.
 */
package smarthome

import android.view.View
import com.pelnelio.scm.module.smart_home.model.dataset_honeywell.Device
import java.util.HashMap

class ThermostatSetListener(
    val fragment: ThermostatActivityFragment,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (actionId) {
            0 -> {
            val host = fragment

                // The first true flag wins: fan on gives On, then circulate, then auto fan, else
                // an empty string. Each flag checked is read with !!, so it must not be null.
                val fanMode: String = if (host.thermostatState?.isFanModeOn!!) {
                    "On"
                } else if (host.thermostatState?.isCirculate!!) {
                    "Circulate"
                } else if (host.thermostatState?.isAutoFan!!) {
                    "Auto"
                } else {
                    ""
                }
                // Mode uses the same precedence: min selected maps to Auto, max to Cool, and
                // otherwise power on maps to Heat. For example, power on with min and max both
                // false sends Heat, and power off with no mode flag sends Off.
                val mode: String = if (host.thermostatState?.isMinSelected!!) {
                    "Auto"
                } else if (host.thermostatState?.isMaxSelected!!) {
                    "Cool"
                } else if (host.thermostatState?.isPowerOn!!) {
                    "Heat"
                } else {
                    "Off"
                }
                var currentDeviceData: Device? = null
                // Only the first device is used, and with no devices nothing is sent.
                if (!host.locationResult?.devices().isNullOrEmpty()) {
                    currentDeviceData = host.locationResult?.devices()!![0]
                }
                if (currentDeviceData != null) {
                    // Local helper that shows the loader, then sends all seven values as text
                    // parameters. The loader still appears when apiHolder is null, but no request
                    // is made.
                    fun setHoneywallThermostat(
                        locationId: String,
                        accessToken: String,
                        deviceId: String,
                        mode: String,
                        heatSetPoint: String,
                        coolSetPoint: String,
                        fanMode: String
                    ) {

                        host.showLoader()
                        host.apiHolder?.let {
                            val apiRequest = it.getApiRequest()
                            val clientParams = HashMap<String, String>()
                            clientParams["Token"] = accessToken
                            clientParams["Location"] = locationId
                            clientParams["DeviceID"] = deviceId
                            clientParams["Mode"] = mode
                            clientParams["HeatSetPoint"] = heatSetPoint
                            clientParams["CoolSetPoint"] = coolSetPoint
                            clientParams["FanMode"] = fanMode
                            apiRequest.requestWithOptions(
                                "https://api.portal.example/API/HoneyWell/SetThermostat  ",
                                "SET_HONEYWELL_THERMOSTAT",
                                clientParams
                            )
                        }

                    }

                    // Setpoints and ids are sent as their toString forms. locationResult is
                    // non-null here because a device was found in it.
                    setHoneywallThermostat(
                        host.locationResult!!.locationId().toString(),
                        host.accessToken,
                        currentDeviceData.deviceId().toString(),
                        mode,
                        host.heatSetPoint.toString(),
                        host.coolSetPoint.toString(),
                        fanMode
                    )
                }

        }
            else -> {
                val host = fragment

                host.showLoader()

                host.apiHolder?.let { holder ->
                    holder.dismiss()
                }

            }
        }
    }

}
