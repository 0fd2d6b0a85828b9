/*
 * Validates the text of one field and chooses its keyboard by inputType, which picks email, phone
 * or free text and is EMAIL unless set.
 */
package app.delivery

import android.text.InputType as TextInput
import android.util.Patterns
import app.editor.TextFieldEditor
import app.form.InputType
import com.pelnelio.scm.application.data.database.entities.ServiceAddress

/** The bill delivery method editor of [serviceAddress]: the value is an email or a phone number, by [inputType]. */
class DeliveryMethodEditor : TextFieldEditor(2) {
    var inputType: InputType = InputType.EMAIL
    var serviceAddress: ServiceAddress? = null

    override fun isValid(value: String): Boolean = when (inputType) {
        InputType.EMAIL -> Patterns.EMAIL_ADDRESS.matcher(value).matches()
        InputType.PHONE -> Patterns.PHONE.matcher(value).matches()
        InputType.TEXT -> true
    }

    override fun keyboardType(): Int = when (inputType) {
        InputType.EMAIL -> TextInput.TYPE_CLASS_TEXT or TextInput.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        InputType.PHONE -> TextInput.TYPE_CLASS_PHONE
        InputType.TEXT -> TextInput.TYPE_CLASS_TEXT
    }
}
