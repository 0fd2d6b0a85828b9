/*
 * Reacts to the change-password and phone dialogs for one profile field. A successful password
 * change closes the dialog, saves the value under the field's type, records an event and sends the
 * user back to login. Phone type choices and cancellations are only tracked.
 */
package app.profile

import app.callbacks.UiUtils
import app.callbacks.UserSession
import app.password.Callback as ChangePasswordCallback
import app.password.ChangePasswordFragment
import app.prefs.PreferenceHelper
import app.profile.model.ProfileItem
import dashboard.DashboardFragment

class ProfileDialogCallback(val fieldData: ProfileItem, val fragment: ProfileFragment) : ChangePasswordCallback {
    override fun onPasswordChanged(
        newPassword: String,
        changePasswordFragment: ChangePasswordFragment
    ) {
        changePasswordFragment.closeDialog()
        fragment.updateProfileField(newPassword, fieldData.type)
        fragment.trackEvent(
            "Click_SubmitButton_UpdatePasswordAndLogout",
            "ACC_01_03_18"
        )
        // Clearing the touch flag, marking the biometric prompt pending and navigating to login
        // happen only while the fragment is attached to an activity.
        fragment.activity?.let {
            UserSession.getUserId()
            PreferenceHelper.setPreference("TOUCHENABBLED", false)
            DashboardFragment.biometricPromptPending = true
            UiUtils.navigateToLogin(it, null)
        }
    }

    fun onPhoneTypeSelected(newPhoneType: String) {
        // Type 2 maps to the primary contact event and id, and every other type is reported as
        // secondary.
        val phoneType = if (fieldData.type == 2) "Click_ContactType_PrimaryContactTypeSelected" else
            "Click_ContactType_SecondaryContactTypeSelected"
        val pid = if (fieldData.type == 2) "ACC_01_01_22" else
            "ACC_01_01_28"
        fragment.trackUserBehavior("Account", "My Profile",
            phoneType, pid)
    }

    override fun onCancel() {
        fragment.trackUserBehavior("Account", "My Profile",
            "Click_CancelButton_CancelProcess_editpassword", "ACC_01_04_17")
    }
}
