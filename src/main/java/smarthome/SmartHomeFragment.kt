/*
 * Builds the smart home start screen and loads the account's thermostat state when its view is
 * created. Observers on the holder's "GET_THERMOSTATE_IN_DB" result and its errors are registered
 * before the loader is shown and the request is sent. showState then hides the loader, writes the
 * connection text and attaches the thermostat control once.
 */
package smarthome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import com.pelnelio.intellismart.dgvcl.R
import home.HomeApiHolder
import org.json.JSONObject

/**
 * The smart home start screen (module SMART_HOME): asks whether the account has a thermostat connected
 * (GET_THERMOSTATE_IN_DB); a connected one is shown with its control ([ThermostatActivityFragment]).
 * Add smart device opens the devices that can be added (ADD_THERMOSTAT_DEVICE).
 */
class SmartHomeFragment : BaseFragment() {

    override fun getToolbarConfig(): ToolbarConfig = createBackToolbar(getResourceString(R.string.eff_title_smart_home))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_smart_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnAddDevice).setOnClickListener { getCommListener()?.navigate(null, "ADD_THERMOSTAT_DEVICE") }
        val holder = ViewModelProvider(this).get(HomeApiHolder::class.java)
        // The result must be a JSONObject; any other type fails the cast and throws.
        holder.result("GET_THERMOSTATE_IN_DB").observe(viewLifecycleOwner) { showState(it as JSONObject) }
        holder.errorLiveData.observe(viewLifecycleOwner) { showError(it) }
        showLoader()
        holder.requestForAccount("SmartHome/GetThermostatState", "GET_THERMOSTATE_IN_DB")
    }

    private fun showState(state: JSONObject) {
        hideLoader()
        // A missing "IsConnected" reads as false, so the screen shows no device.
        val connected = state.optBoolean("IsConnected")
        requireView().findViewById<TextView>(R.id.tvConnectedDevice).text = if (connected) {
            getString(R.string.ML_SmartHome_Connected, state.optString("DeviceName"))
        } else getResourceString(R.string.ML_SmartHome_NoDevice)
        // The container check keeps a repeated result from replacing an existing control, which
        // would start its request chain again.
        if (connected && childFragmentManager.findFragmentById(R.id.thermostatContainer) == null) {
            childFragmentManager.beginTransaction().replace(R.id.thermostatContainer, ThermostatActivityFragment()).commit()
        }
    }

    companion object {
        @JvmField
        val TAG_PROVIDER = TagProvider("SmartHomeFragment")
    }
}
