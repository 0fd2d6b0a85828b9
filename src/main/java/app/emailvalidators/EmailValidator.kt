package app.emailvalidators

import android.util.Patterns
import app.validation.InputValidator

/** The text is an email address; an empty value passes unless [isMandatory]. */
class EmailValidator(errorMessage: String, val isMandatory: Boolean = true) : InputValidator(errorMessage) {

    override fun isValid(value: String): Boolean {
        val text = value.trim()
        if (text.isEmpty()) return !isMandatory
        return Patterns.EMAIL_ADDRESS.matcher(text).matches()
    }
}
