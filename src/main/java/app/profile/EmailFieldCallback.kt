package app.profile

import app.editor.FieldEditListener
import app.profile.model.ProfileItem

/** The e-mail dialog of the profile row [item] on [fragment]: the saved address is sent as that field's new value. */
class EmailFieldCallback(val item: ProfileItem, val fragment: ProfileFragment) : FieldEditListener {
    override fun onFieldSaved(value: String) {
        fragment.fieldLabel = item.label
        fragment.showLoader()
        fragment.updateProfileField(value, item.type)
    }
}
