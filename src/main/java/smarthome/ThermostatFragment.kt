package smarthome

import android.os.Bundle
import app.efficiency.ThermostatArgsFactory
import app.efficiency2.ModuleScreenFragment
import com.google.android.material.textfield.TextInputLayout
import com.pelnelio.intellismart.dgvcl.R

/**
 * The thermostat brand picker (module SELECT_THERMOSTAT): the selected thermostat arrives as JSON
 * under "SELECTED_THERMOSTATE_KEY"; vendors that need it ask for an authorization code.
 */
class ThermostatFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.eff_title_select_thermostat

    /** The selected thermostat as JSON ("deviceName", ...); "{}" when none was passed. */
    var selectedThermostat: String = "{}"

    /** The vendors' authorization pages, as the thermostat URL reply gives them. */
    var nestUrl: String = ""
    var honeywellUrl: String = ""
    var ecobeeUrl: String = ""

    /** The authorization code input of vendors that need one. */
    var authCodeInput: TextInputLayout? = null

    /** The Honeywell authorization code the user entered, for the token request (GET_HONEYWELL_TOKEN_NET). */
    var authCode: String = ""

    /** Keeps the entered Honeywell authorization code (no request in the project names the token endpoint). */
    fun submitAuthCode(code: String) {
        authCode = code.trim()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        selectedThermostat = arguments?.getString("SELECTED_THERMOSTATE_KEY")?.takeIf { it.isNotBlank() } ?: "{}"
    }

    companion object {
        /** The argument factory shared by every opening of this screen. */
        @JvmField
        val DEFAULT_FACTORY = ThermostatArgsFactory(0)
    }
}
