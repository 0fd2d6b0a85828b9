package app.profile.listeners

import app.editor.FieldEditListener
import app.profile.AccountInformationFragment
import com.pelnelio.scm.application.data.database.entities.ServiceAddress

/** Hears a text field editor of the account information screen [fragment] for [address]; [fieldType] 1 is the nickname. */
class AccountFieldListener(
    val fragment: AccountInformationFragment,
    val address: ServiceAddress,
    val fieldType: Int
) : FieldEditListener {

    override fun onFieldSaved(value: String) {
        if (fieldType == 1) {
            address.nickName = value
            fragment.onFieldUpdated(11, value)
        }
    }
}
