package smarthome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import bindings.ThermostatBinding
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.smart_home.model.dataset_honeywell.HoneywellAllLocationResult
import home.HomeApiHolder

/**
 * The connected thermostat's control, shown on the smart home screen. Its state is read as the observers
 * chain it ([ThermostatLiveDataObserver]): the saved refresh token, a new access token, then the locations,
 * whose first device is shown. Power, the three modes and the fan are [ThermostatControlListener]s, the dial
 * sets the set point of the mode chosen, and Set sends them ([ThermostatSetListener]).
 */
class ThermostatActivityFragment : BaseFragment() {

    /** The settings the control shows: power, the mode (min Auto, max Cool, auto Heat) and the fan mode. */
    class ThermostatState {
        var isPowerOn = false
        var isMinSelected = false
        var isMaxSelected = false
        var isAutoSelected = false
        var isFanModeOn = false
        var isCirculate = false
        var isAutoFan = true
        var unitText: String? = null
    }

    var thermostatState: ThermostatState = ThermostatState()
    var apiHolder: HomeApiHolder? = null
    var accessToken = ""
    var locationResult: HoneywellAllLocationResult? = null
    var heatSetPoint = 0.0
    var coolSetPoint = 0.0
    var minValue = 0.0
    var maxValue = 0.0
    lateinit var binding: ThermostatBinding

    override fun getToolbarConfig(): ToolbarConfig? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_thermostat, container, false)
        binding = ThermostatBinding(root, root.findViewById(R.id.arcView), root.findViewById(R.id.fanCardView),
            root.findViewById(R.id.icFan), root.findViewById(R.id.txtFan))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listOf(R.id.btnPower, R.id.btnModeAuto, R.id.btnModeCool, R.id.btnModeHeat, R.id.fanCardView).forEachIndexed { action, id ->
            view.findViewById<View>(id).setOnClickListener(ThermostatControlListener(this, binding, action))
        }
        view.findViewById<View>(R.id.btnSetThermostat).setOnClickListener(ThermostatSetListener(this, 0))
        binding.arcView.onProgressChanged = { if (thermostatState.isMaxSelected) coolSetPoint = it else heatSetPoint = it }
        val holder = ViewModelProvider(this).get(HomeApiHolder::class.java)
        apiHolder = holder
        listOf("GET_SAVED_REFRESH_HONEY_TOKEN", "GET_HONEYWELL_REFRESH_TOKEN", "GET_ALL_LOCATION_HONEYWELL", "SET_HONEYWELL_THERMOSTAT")
            .forEachIndexed { step, tag -> holder.result(tag).observe(viewLifecycleOwner, ThermostatLiveDataObserver(this, step)) }
        holder.errorLiveData.observe(viewLifecycleOwner, ThermostatLiveDataObserver(this, 4))
        showLoader()
        holder.requestForAccount("HoneyWell/GetSavedRefreshToken", "GET_SAVED_REFRESH_HONEY_TOKEN")
    }

    /** Takes the first device's settings and limits into the state, the set points and the dial. */
    fun updateDeviceData() {
        val device = locationResult?.devices()?.firstOrNull() ?: return
        val state = thermostatState
        state.isPowerOn = device.mode != "Off"
        state.isMinSelected = device.mode == "Auto"
        state.isMaxSelected = device.mode == "Cool"
        state.isAutoSelected = device.mode == "Heat"
        setFan(device.fanMode)
        state.unitText = if (device.units == "Celsius") "°C" else "°F"
        heatSetPoint = device.heatSetpoint
        coolSetPoint = device.coolSetpoint
        minValue = minOf(device.minHeatSetpoint(), device.minCoolSetpoint())
        maxValue = device.maxSetpoint()
        binding.arcView.setMinMax(minValue, maxValue)
        binding.arcView.setUnitText(state.unitText)
        binding.arcView.setProgressWithAnimation(if (state.isMaxSelected) coolSetPoint else heatSetPoint)
        updateThermostatUi()
    }

    /** Lists the location's devices with their room temperature. */
    fun setupList() {
        val unit = thermostatState.unitText.orEmpty()
        requireView().findViewById<TextView>(R.id.tvDevices).text = locationResult?.devices().orEmpty()
            .joinToString("\n") { getString(R.string.ML_Thermostat_Indoor, it.name, it.indoorTemperature.toString(), unit) }
    }

    /** Shows power and the chosen mode on their buttons, and the fan mode on its card. */
    fun updateThermostatUi() {
        val state = thermostatState
        val view = view ?: return
        view.findViewById<TextView>(R.id.btnPower).text =
            getResourceString(if (state.isPowerOn) R.string.ML_Thermostat_Power else R.string.ML_Thermostat_Off)
        mapOf(R.id.btnModeAuto to state.isMinSelected, R.id.btnModeCool to state.isMaxSelected, R.id.btnModeHeat to state.isAutoSelected)
            .forEach { (id, chosen) -> view.findViewById<View>(id).apply { isSelected = chosen; alpha = if (chosen && state.isPowerOn) 1f else 0.5f } }
        showFan()
    }

    /** The fan card's click: the next fan mode (Auto, then On, then Circulate, then Auto again). */
    fun updateFanView(card: CardView, icon: IconTextView, text: SCMTextView, fanOn: Boolean) {
        val state = thermostatState
        setFan(if (state.isAutoFan) "On" else if (fanOn) "Circulate" else "Auto")
        showFan()
    }

    private fun setFan(mode: String) {
        val state = thermostatState
        state.isFanModeOn = mode == "On"
        state.isCirculate = mode == "Circulate"
        state.isAutoFan = !state.isFanModeOn && !state.isCirculate
    }

    private fun showFan() {
        val state = thermostatState
        val mode = if (state.isFanModeOn) "On" else if (state.isCirculate) "Circulate" else "Auto"
        binding.txtFan.text = getString(R.string.ML_Thermostat_Fan, mode)
        binding.icFan.alpha = if (state.isAutoFan) 0.5f else 1f
    }
}
