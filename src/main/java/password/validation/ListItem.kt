package password.validation

import app.validation.InputValidator
import com.google.android.material.textfield.TextInputLayout

/**
 * One field to validate: either an input layout (its edit text is read and its error shown) or a
 * fixed value, with the rules it must meet.
 */
class ListItem private constructor(val inputLayout: TextInputLayout?, val value: String?) {

    constructor(inputLayout: TextInputLayout?) : this(inputLayout, null)

    constructor(value: String) : this(null, value)

    /** Rules checked in order on the field's text; the first one failing is shown on the field. */
    val validators = ArrayList<InputValidator>()

    /** Rules checked on the raw text once every one of [validators] passes. */
    val dataValidators = ArrayList<InputValidator>()

    fun addValidator(validator: InputValidator) {
        validators.add(validator)
    }
}
