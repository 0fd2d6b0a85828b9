package app.profile

import android.app.Dialog
import app.model.UserDetail
import app.prefs.PreferenceHelper
import app.profile.model.ProfileResponse
import com.google.android.material.textfield.TextInputLayout
import com.pelnelio.scm.module.my_profile.model.UserData
import databinding.ProfileBinding
import profile.MyProfileFragment

/** The My Profile screen's field list: the loaded profile, the field being edited, and its tracking helpers. */
class ProfileFragment : MyProfileFragment() {

    /** The screen's views; null once the view is released. */
    var binding: ProfileBinding? = null

    /** The signed-in user's details from the last profile load. */
    var userDetail: UserDetail = UserDetail()

    /** The last loaded profile (its security questions feed the question dialog). */
    @get:JvmName("getProfileResponse")
    @set:JvmName("setProfileResponse")
    var stepperData: ProfileResponse? = null

    /** The personal data downloaded for "download my data". */
    var userData: UserData? = null

    /** The case and owner of the last profile request, reused to reload it. */
    var caseId: String = ""
    var ownerId: String = ""

    /** The input of the field being edited and its label (for the update answer). */
    var inputLayout: TextInputLayout? = null
    var fieldLabel: String = ""

    /** The open confirmation dialog (closed before signing out), or null. */
    var confirmationDialog: Dialog? = null

    /**
     * Remembers [userName] as the login id the sign-in screen fills in, after the user name changed; a
     * non-empty [password] is kept with it for touch login ([type] 0: the name alone changed).
     */
    fun updateUserName(userName: String, type: Int, password: String) {
        PreferenceHelper.setPreference("loginid", userName)
        if (type != 0 && password.isNotEmpty()) PreferenceHelper.setPreference("password", password)
    }

    /** A user-behaviour event of the My Profile page without detail. */
    fun trackAction(actionType: String, code: String) {
        trackEvent(actionType, code, "")
    }

    /**
     * Sends [value] as the new value of the profile field of [type]: 2/3 primary/secondary phone,
     * 5/6 primary/alternate email (the other fields go as loaded); any other type is the password.
     */
    fun updateProfileField(value: String, type: Int) {
        val d = userDetail
        if (type !in setOf(2, 3, 5, 6)) {
            myProfileViewModel.setPassword(d.userId, value)
            return
        }
        myProfileViewModel.updatePhoneAndEmail(
            d,
            if (type == 2) value else d.mobilePhone,
            if (type == 3) value else d.homePhone,
            if (type == 5) value else d.email,
            if (type == 6) value else d.alternateEmailId,
            d.mobilePhoneType.toIntOrNull() ?: 1,
            d.homePhoneType.toIntOrNull() ?: 1,
            "",
            false,
            ""
        )
    }

    /** Sends the failed request of [requestTag] again where it can be rebuilt (mail count, logout); other tags are dropped. */
    fun retry(requestTag: String?) {
        when (requestTag) {
            "GET_MAIL_COUNT_TAG" -> myProfileViewModel.fetchMailCount(userDetail.userId, userDetail.accountNumber)
            "LOGOUT_TAG" -> myProfileViewModel.logout()
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
