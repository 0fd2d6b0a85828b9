package app.validators

import app.validation.InputValidator

/** The amount typed is at least [minValue] (equal allowed when [inclusive]); an empty value passes. */
class MinAmountValidator(errorMessage: String) : InputValidator(errorMessage) {

    var minValue: Double = 0.0
    var inclusive: Boolean = false

    /** The same as [minValue]. */
    var threshold: Double
        get() = minValue
        set(value) { minValue = value }

    /** The same as [inclusive]. */
    var strict: Boolean
        get() = inclusive
        set(value) { inclusive = value }

    override fun isValid(value: String): Boolean {
        val text = value.trim().replace(",", "")
        if (text.isEmpty()) return true
        val amount = text.toDoubleOrNull() ?: return false
        return if (inclusive) amount >= minValue else amount > minValue
    }
}
