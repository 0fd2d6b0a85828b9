package account.ui.dispatch

import app.callbacks.StringUtils

/**
 * The account list's answer to the bill delivery dialog: Done sends the chosen delivery (e-billing
 * when checked, with the entered email) for the fragment's selected account; Cancel does nothing.
 */
class ThermostatActivityFragment(private val fragment: AccountInfoFragment) : SingleTextFieldListener {

    override fun onDoneClick(value: String?, isChecked: Boolean) {
        val account = fragment.selectedAccount ?: return
        fragment.dismissKeyboard()
        // Mode 2 is the profile contact update (email with the paperless choice).
        fragment.myProfileViewModel.updateProfile(
            2,
            StringUtils.normalize(account.mobilePhone),
            account.accountNumber,
            account.premiseNumber,
            value.orEmpty(),
            if (isChecked) "1" else "0",
            false
        )
    }

    override fun onExit() {}
}
