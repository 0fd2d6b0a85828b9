package smarthome

import app.efficiency2.ModuleScreenFragment
import com.pelnelio.intellismart.dgvcl.R

/** The add-device screen of smart home (module ADD_THERMOSTAT_DEVICE). */
class AddThermostatFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.ML_AddSmartDevice

    companion object {
        @JvmField
        val TAG_PROVIDER = TagProvider("AddThermostatFragment")
    }
}
