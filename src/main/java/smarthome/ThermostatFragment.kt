package smarthome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.efficiency.ThermostatArgsFactory
import app.ui.inputfield.InputFieldController
import com.google.android.material.textfield.TextInputLayout
import com.pelnelio.intellismart.dgvcl.R
import home.HomeApiHolder
import org.json.JSONObject
import validators.MessageValidator

/** The same screen under the name its Connect listener (ThermostatNavListener) gives it. */
typealias SmartHomeSetupFragment = ThermostatFragment

/**
 * Connecting the chosen thermostat (module SELECT_THERMOSTAT): the selected thermostat arrives as JSON
 * under "SELECTED_THERMOSTATE_KEY"; the vendors' sign-in pages come from GET_THERMOSTAT_URL
 * ([ThermostatCallback] 3), an Ecobee thermostat gets a PIN (6), and a Honeywell one is connected with the
 * authorization code its sign-in page gives: the code is exchanged for tokens (4) and the refresh token saved (5).
 */
class ThermostatFragment : BaseFragment() {

    /** The selected thermostat as JSON ("deviceName", ...); "{}" when none was passed. */
    var selectedThermostat: String = "{}"

    /** The vendors' authorization pages, as the thermostat URL reply gives them. */
    var nestUrl: String = ""
    var honeywellUrl: String = ""
    var ecobeeUrl: String = ""

    var homeApiHolder: HomeApiHolder? = null

    /** The authorization code field of vendors that need one, and its input layout. */
    var inputFieldController: InputFieldController? = null
    var authCodeInput: TextInputLayout? = null

    /** The Honeywell authorization code the user entered, for the token request (GET_HONEYWELL_TOKEN_NET). */
    var authCode: String = ""

    private val deviceName: String get() = JSONObject(selectedThermostat).optString("deviceName")

    override fun getToolbarConfig(): ToolbarConfig = createBackToolbar(getResourceString(R.string.eff_title_select_thermostat))

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        selectedThermostat = arguments?.getString("SELECTED_THERMOSTATE_KEY")?.takeIf { it.isNotBlank() } ?: "{}"
        homeApiHolder = ViewModelProvider(this).get(HomeApiHolder::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_select_thermostat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvThermostatName).text = deviceName
        inputFieldController = InputFieldController(requireActivity(), view.findViewById(R.id.eltAuthCode)).apply {
            addValidations(MessageValidator(MessageValidator.REQUIRED, getResourceString(R.string.ML_SmartHome_EnterAuthCode)))
        }
        authCodeInput = inputFieldController?.inputLayout
        view.findViewById<View>(R.id.btnConnect).setOnClickListener(ThermostatNavListener(this, 0))
        val holder = homeApiHolder!!
        holder.result("GET_THERMOSTAT_URL").observe(viewLifecycleOwner) { ThermostatCallback(this, 3)(it) }
        holder.result("GET_HONEYWELL_TOKEN_NET").observe(viewLifecycleOwner) { ThermostatCallback(this, 4)(it) }
        holder.result("HONEYWELL_SAVE_REFRESH_TOKEN").observe(viewLifecycleOwner) { ThermostatCallback(this, 5)(it) }
        holder.result("GET_ECOBEE_PIN").observe(viewLifecycleOwner) { ThermostatCallback(this, 6)(it) }
        holder.errorLiveData.observe(viewLifecycleOwner) { showError(it) }
        if (savedInstanceState == null) {
            showLoader()
            holder.requestForAccount("SmartHome/GetThermostatURL", "GET_THERMOSTAT_URL")
        }
    }

    /** Exchanges the entered Honeywell authorization [code] for the account's tokens at the vendor. */
    fun submitAuthCode(code: String) {
        authCode = code.trim()
        showLoader()
        homeApiHolder?.getApiRequest()?.requestWithOptions(
            "https://api.portal.example/API/HoneyWell/GetToken", "GET_HONEYWELL_TOKEN_NET", hashMapOf("Code" to authCode)
        )
    }

    companion object {
        /** The argument factory shared by every opening of this screen. */
        @JvmField
        val DEFAULT_FACTORY = ThermostatArgsFactory(0)

        /**
         * Shows how to connect [thermostat] on [fragment]: the link to its maker's sign-in page (callback types
         * 0 Nest, 1 Honeywell, 2 others), the [pin] to enter there when the maker gave one, and the authorization
         * code field for a Honeywell thermostat.
         */
        @JvmStatic
        fun openDevice(fragment: ThermostatFragment, thermostat: String, pin: String?) {
            val view = fragment.view ?: return
            val name = JSONObject(thermostat).optString("deviceName")
            val type = if (name.contains("Nest")) 0 else if (name.contains("Honeywell")) 1 else 2
            view.findViewById<View>(R.id.tvVendorLink).setOnClickListener { ThermostatCallback(fragment, type)(it) }
            view.findViewById<TextView>(R.id.tvPin).apply {
                visibility = if (pin == null) View.GONE else View.VISIBLE
                text = fragment.getString(R.string.ML_SmartHome_Pin, pin)
            }
            view.findViewById<View>(R.id.llAuthCode).visibility = if (type == 1) View.VISIBLE else View.GONE
        }
    }
}
