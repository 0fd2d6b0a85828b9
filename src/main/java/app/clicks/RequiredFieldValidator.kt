package app.clicks

import app.validation.InputValidator

/**
 * A rule of the guest invite form that a picker choice was made: [kind] 0 the service account,
 * 1 the role. [message] is shown when nothing is chosen.
 */
class RequiredFieldValidator(
    private val fragment: GuestUserInviteFragment,
    message: String,
    private val kind: Int
) : InputValidator(message) {

    override fun isValid(value: String): Boolean = when (kind) {
        0 -> fragment.selectedAccount != null || fragment.serviceAddressItem != null || fragment.guestUser != null
        else -> fragment.selectedRole != null
    }
}
