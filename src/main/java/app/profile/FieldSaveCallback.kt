package app.profile

import app.callbacks.UserSession
import app.editor.FieldEditListener
import app.profile.model.ProfileItem

/** The text dialog of the profile row [item] on [fragment] ([kind] 0): the user id row sends the new user id, any other row its new value. */
class FieldSaveCallback(val fragment: ProfileFragment, val item: ProfileItem, val kind: Int) : FieldEditListener {
    override fun onFieldSaved(value: String) {
        fragment.fieldLabel = item.label
        fragment.showLoader()
        if (item.type == 0) {
            fragment.newUserName = value
            fragment.myProfileViewModel.updateUsername(fragment.userDetail.userId, value, UserSession.getAuthToken())
        } else {
            fragment.updateProfileField(value, item.type)
        }
    }
}
