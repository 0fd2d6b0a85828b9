/*
 * Writes each finished edit back into the registration field through update, keyed by the field's
 * id. With passCount 0 the text is wrapped as JSON; any other value stores it as typed.
 */
package app.attachment

import android.text.Editable
import android.text.TextWatcher
import app.callbacks.StringUtils
import app.ui.inputfield.InputFieldController
import org.json.JSONObject
import registration.AddressParser

class RegistrationTextWatcher(
    val passCount: Int,
    itemContentView: InputFieldController,
    val registrationData: AddressParser
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        when (passCount) {
            0 -> {
                // Typing "Ann" stores {"Name":"Ann"}, and a null editable stores {"Name":""}.
                val jsonObject = JSONObject().put("Name", StringUtils.nullToEmpty(editable?.toString()))
                registrationData.update(registrationData.fieldId.toString(), jsonObject.toString())
            }
            else -> registrationData.update(registrationData.fieldId.toString(), editable.toString())
        }
    }

    /**
     * Only afterTextChanged does work; this callback and onTextChanged do nothing.
     */
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
