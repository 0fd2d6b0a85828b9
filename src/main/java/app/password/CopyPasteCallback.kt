package app.password

import app.validation.InputValidator

/**
 * A rule of the change-password form, by [kind]: 0 the new password differs from the current one, 1 the
 * confirmation equals the new password; [message] is shown when it is not met.
 */
class CopyPasteCallback(private val fragment: ChangePasswordFragment, message: String, private val kind: Int) : InputValidator(message) {

    override fun isValid(value: String): Boolean = when (kind) {
        0 -> value.isEmpty() || value != fragment.currentPasswordValidator?.editText?.text?.toString()
        1 -> value == fragment.newPasswordValidator?.editText?.text?.toString().orEmpty()
        else -> true
    }
}
