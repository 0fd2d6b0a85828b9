package app.validation

/**
 * The text follows [replaceCharacter], a mask where '#' stands for a digit (a letter too when
 * [lettersAllowed]) and any other character for itself, and its length lies within
 * [minLength]..[maxLength]. Characters whose code is [ignoredChar] (0: none) are skipped; an empty
 * value passes unless [isMandatory].
 */
class PatternValidation(
    val minLength: Int,
    val maxLength: Int,
    messageTemplate: String,
    val replaceCharacter: String,
    val isMandatory: Boolean = false,
    val lettersAllowed: Boolean = false,
    val ignoredChar: Int = 0,
) : InputValidator(messageTemplate) {

    override fun isValid(value: String): Boolean {
        val text = if (ignoredChar == 0) value else value.filter { it.code != ignoredChar }
        if (text.isEmpty()) return !isMandatory
        if (text.length !in minLength..maxLength || text.length > replaceCharacter.length) return false
        return text.withIndex().all { (i, c) ->
            when (val m = replaceCharacter[i]) {
                '#' -> c.isDigit() || (lettersAllowed && c.isLetter())
                else -> c == m
            }
        }
    }
}
