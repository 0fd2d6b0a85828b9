package selection

import app.profile.SecurityQuestionFragment
import app.validation.InputValidator

/** The check that [fragment] has a pick for its field ([kind] 1: a security question); [message] when none. */
class AddressSelectListener(message: String, private val kind: Int, private val fragment: SecurityQuestionFragment) : InputValidator(message) {
    override fun isValid(value: String): Boolean = fragment.selectedQuestion != null
}
