/*
 * Handles two navigation taps on the setup screen. Action 0 starts validation of the fragment's
 * input fields with ActionDispatcher(host, 14) as listener, and any other action goes back.
 */
package smarthome

import android.view.View
import app.billing2.ActionDispatcher
import password.validation.ValidationManager

class ThermostatNavListener(
    val fragment: SmartHomeSetupFragment,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (actionId) {
            0 -> {
            val host = fragment

                val validationManager = ValidationManager(host.context)
                validationManager.listener = ActionDispatcher(host, 14)
                // Requires inputFieldController and its validator to be non-null.
                validationManager.setValidationArray(host.inputFieldController?.validator!!)

        }
            else -> {
                val host = fragment

                host.activity?.onBackPressed()
            }
        }
    }

}
