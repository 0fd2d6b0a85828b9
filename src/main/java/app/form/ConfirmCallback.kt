package app.form

import app.efficiency2.ContactDetailsFragment

/**
 * Receives the value confirmed in a [TextInputDialog] for [owner]: on the contact details step,
 * [field] 0 is the e-mail address and 1 the mobile number; the fields are then shown again.
 */
class ConfirmCallback(private val owner: Any, private val field: Int) {
    fun onConfirm(value: String) {
        when (owner) {
            is ContactDetailsFragment -> {
                if (field == 0) owner.email = value else owner.mobileNumber = value
                owner.updateContactFields()
            }
        }
    }
}
