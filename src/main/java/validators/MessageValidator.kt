package validators

import app.validation.InputValidator

/**
 * A rule picked by a type code: 4 the field is not blank, 1 it holds a number above zero, 0 it
 * holds digits only, 5 it does not start with 0 (as phone numbers must not). For any type but 4 an
 * empty value passes unless [isMandatory].
 */
class MessageValidator(
    val isMandatory: Boolean = false,
    errorMessage: String,
    val type: Int = 1,
) : InputValidator(errorMessage) {

    constructor(type: Int, errorMessage: String) : this(false, errorMessage, type)

    override fun isValid(value: String): Boolean {
        val text = value.trim()
        if (type == REQUIRED) return text.isNotEmpty()
        if (text.isEmpty()) return !isMandatory
        return when (type) {
            NUMBER -> (text.replace(",", "").toDoubleOrNull() ?: 0.0) > 0.0
            DIGITS -> text.all { it in '0'..'9' }
            NO_LEADING_ZERO -> text[0] != '0'
            else -> true
        }
    }

    companion object {
        const val DIGITS = 0
        const val NUMBER = 1
        const val REQUIRED = 4
        const val NO_LEADING_ZERO = 5
    }
}
