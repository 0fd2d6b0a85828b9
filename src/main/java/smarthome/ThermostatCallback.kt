/*
 * Dispatches one callback by its integer type: types 0 to 2 treat the argument as a clicked View
 * and open a URL held on ThermostatFragment, while every other type treats it as a response
 * string. Type 3 stores the three URLs from a JSON object, then either requests a pin or opens the
 * selected thermostat at once. The final branch opens the device with the pin from its response,
 * and type 4 passes access and refresh tokens to a save request. The link types read fragment URL
 * fields that only a type 3 response sets here.
 */
package smarthome

import app.address.AddressStore
import android.content.Intent
import android.net.Uri
import android.view.View
import callbacks.DialogCallback
import com.pelnelio.intellismart.dgvcl.R
import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils
import org.json.JSONArray
import org.json.JSONObject
import app.prefs.PreferenceHelper
import java.util.HashMap
import java.util.Locale
import kotlin.jvm.internal.Lambda

/**
 * Types 0-2 open the Nest, Honeywell or Ecobee link on click;
 * types 3-6 handle the smart home API responses of [ThermostatFragment].
 */
class ThermostatCallback(
    private val fragment: ThermostatFragment,
    private val type: Int
) : Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * Any type other than 0 or 1 falls to the third URL, so a direct call with type 2 or higher
     * opens ecobeeUrl.
     */
    fun openLink(view: View) {
        val i = this.type
        val intent = Intent("android.intent.action.VIEW")
        if (i == 0) {
            intent.data = Uri.parse(fragment.nestUrl)
        } else if (i == 1) {
            intent.data = Uri.parse(fragment.honeywellUrl)
        } else {
            intent.data = Uri.parse(fragment.ecobeeUrl)
        }
        fragment.startActivity(intent)
    }

    /**
     * Every type other than 3, 4 and 5 reaches the last branch, which parses str as a JSON array.
     */
    fun handleResponse(str: String) {
        val i = this.type
        if (i == 3) {
            AppUtils2.dismissProgressDialog()
            val jSONObject = JSONObject(str)
            fragment.honeywellUrl = jSONObject.optString("HoneywellURL")
            fragment.nestUrl = jSONObject.optString("NestURL")
            fragment.ecobeeUrl = jSONObject.optString("EcobeeURL")
            // selectedThermostat must itself hold a JSON object string, or the JSONObject
            // constructor throws.
            val optString = JSONObject(fragment.selectedThermostat).optString("deviceName")
            // Lowercasing with Locale.ROOT makes the substring test match any letter case,
            // independent of device locale.
            val lowerCase = optString.lowercase(Locale.ROOT)
            if (lowerCase.contains("ecobee", false)) {
                // Ecobee devices need a pin before they can be opened
                fragment.showLoader()
                val homeApiHolder = fragment.homeApiHolder
                if (homeApiHolder != null) {
                    val apiRequest = homeApiHolder.getApiRequest()
                    apiRequest.requestWithOptions(
                        "https://api.utility.example/API/SmartHome/RequestPinMob",
                        "GET_ECOBEE_PIN", HashMap()
                    )
                }
                // If homeApiHolder is null, no request is sent, and nothing in this method hides
                // the loader again.
                return
            }
            ThermostatFragment.openDevice(fragment, fragment.selectedThermostat, null)
            return
        }
        // Type 4 skips both nested checks, and unlike the other response types its path never
        // calls dismissProgressDialog.
        if (i != 4) {
            if (i != 5) {
                AppUtils2.dismissProgressDialog()
                val jSONArray = JSONArray(str)
                val selectedThermostat = fragment.selectedThermostat
                // For an empty array optJSONObject gives null, so ecobeePin is null, the same
                // value the type 3 path passes.
                val ecobeePin = jSONArray.optJSONObject(0)?.optString("ecobeePin")
                jSONArray.optJSONObject(0)?.optString("code")
                ThermostatFragment.openDevice(fragment, selectedThermostat, ecobeePin)
                return
            }
            AppUtils2.dismissProgressDialog()
            // The dialog needs a host activity, so a detached fragment shows nothing.
            val activity = fragment.activity
            if (activity != null) {
                ProgressDialogHolder.showDialog(
                    fragment.getString(R.string.ML_AddSmartDevice),
                    activity,
                    positiveAction = DialogCallback(6)
                )
            }
            return
        }
        val jSONObject2 = JSONObject(str)
        val accessToken = jSONObject2.optString("access_token")
        val refreshToken = jSONObject2.optString("refresh_token")
        val homeApiHolder2 = fragment.homeApiHolder
        if (homeApiHolder2 != null) {
            val apiRequest2 = homeApiHolder2.getApiRequest()
            val hashMap = HashMap<String, String>()
            val serviceAddress2 = AddressStore.getServiceAddress()
            // A missing address or user id is sent as an empty string, not null.
            hashMap["UserId"] = serviceAddress2?.userId ?: ""
            val serviceAddress3 = AddressStore.getServiceAddress()
            hashMap["AccountNumber"] = StringUtils.nullToEmpty(serviceAddress3?.accountNumber)
            hashMap["RefreshToken"] = refreshToken
            hashMap["AccessToken"] = accessToken
            hashMap["LoginToken"] =
                PreferenceHelper.getSecurePreference("com.pelnelio.scm.login_token", "") as String
            apiRequest2.requestWithOptions(
                "https://api.utility.example/API/HoneyWell/SaveRefreshToken",
                "HONEYWELL_SAVE_REFRESH_TOKEN", hashMap
            )
        }
    }

    /**
     * Types 0 to 2 cast obj to View and all others to String, so a mismatched argument throws
     * ClassCastException.
     */
    override fun invoke(obj: Any?) {
        val i = this.type
        if (i != 0 && i != 1 && i != 2) {
            handleResponse(obj as String)
            return
        }

        openLink(obj as View)
    }
}
