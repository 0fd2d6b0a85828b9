package app.profile

import app.listeners.ClickDispatchListener
import app.profile.model.AccountInfoItem

/** Row taps of the account information screen [fragment], and the values its email and phone dialogs save. */
class AccountItemClickListener(val fragment: AccountInformationFragment) {

    /** Opens the editor of [item] (ClickDispatchListener action 14). */
    fun onItemClick(item: AccountInfoItem) {
        ClickDispatchListener(14, this, item).onClick(null)
    }

    /** A dialog saved [value] for the field being edited. */
    fun onValueSaved(value: String) {
        fragment.onFieldUpdated(fragment.selectedFieldType, value)
    }
}
