package payment2

import app.validation.InputValidator

/**
 * A rule of the bank form, by [kind]: 0 state letters only, 1 routing number equals its confirmation (when
 * typed), 2 confirmation equals the routing number, 3 account confirmation equals the account number, 4 an
 * account type is picked, 5 an ownership type is picked, 6 city without digits; [message] when not met.
 */
class ValidationWatcher(private val owner: BankDetailFragment, message: String, private val kind: Int) :
    InputValidator(message) {

    override fun isValid(value: String): Boolean = when (kind) {
        0 -> value.all { it.isLetter() }
        1 -> owner.confirmRoutingInput?.getValue().orEmpty().let { it.isEmpty() || it == value.trim() }
        2 -> value.trim() == owner.routingNumberInput?.getValue().orEmpty()
        3 -> value.trim() == owner.bankAccountInput?.getValue().orEmpty()
        4, 5 -> value.isNotBlank()
        6 -> value.none { it.isDigit() }
        else -> true
    }
}
