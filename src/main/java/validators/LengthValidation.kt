package validators

import app.validation.InputValidator

/**
 * The text's length lies within [minLength]..[maxLength]; with [noSpaces] it may hold no
 * whitespace. Characters whose code is [ignoredChar] (0: none) are not counted.
 */
class LengthValidation(
    val minLength: Int,
    val maxLength: Int,
    errorMessage: String,
    val noSpaces: Boolean = false,
    val ignoredChar: Int = 0,
) : InputValidator(errorMessage) {

    override fun isValid(value: String): Boolean {
        if (noSpaces && value.any { it.isWhitespace() }) return false
        val length = if (ignoredChar == 0) value.length else value.count { it.code != ignoredChar }
        return length in minLength..maxLength
    }
}
