package app.validation

/** One rule a field's text must meet, with the message shown when it does not. */
abstract class InputValidator(private val message: String) {

    /** Whether [value] meets the rule. */
    abstract fun isValid(value: String): Boolean

    /** The raw text of a field (as data validators get it); no text counts as empty. */
    open fun isValid(value: CharSequence?): Boolean = isValid(value?.toString() ?: "")

    /** The message shown when the rule is not met; empty fails the field without a message. */
    open fun errorMessage(): String = message
}
