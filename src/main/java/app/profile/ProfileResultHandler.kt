/*
 * Receives the result of a profile request and acts on it according to the branch the handler was
 * created with. Branch 0 stores the loaded profile and fills the list, and branch 5 saves
 * downloaded user data. Every other branch casts the result to a String message and passes it to
 * handleResult. handleResult dismisses the progress dialog and then reloads the profile, shows a
 * message dialog, or hands the message to ProfileFragment.handleUpdateResponse. Each cast assumes
 * the caller sends the result type that matches its branch; a mismatch throws ClassCastException.
 */
package app.profile

import androidx.recyclerview.widget.RecyclerView
import app.base.MultiActionClickListener
import app.callbacks.AppUtils
import app.callbacks.AppUtils2 as CommonUtils
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils
import app.callbacks.UserSession
import app.features.FeatureFlags
import app.prefs.PreferenceHelper
import app.profile.model.ProfileItem
import app.profile.model.ProfileResponse
import localization.ResourceStrings
import com.braintreepayments.api.k_2
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.my_profile.model.UserData
import dashboard.DashboardFragment

/** Handles results of profile requests (profile load, field updates, data download, delete). */
class ProfileResultHandler(val fragment: ProfileFragment, val branch: Int) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        val owner = fragment
        when (branch) {
            0 -> {
                val response = result as ProfileResponse
                CommonUtils.dismissProgressDialog()
                val userDetail = response.userDetail
                // userDetail and the whole response are kept on the fragment, where the phone and
                // security question dialogs later read them.
                owner.userDetail = userDetail
                owner.stepperData = response
                // binding!! throws if the fragment's view binding is gone when the response
                // arrives.
                val recyclerView = owner.binding!!.recyclerView as RecyclerView
                val activity = owner.requireActivity()
                // Rows are built in display order: name, primary phone, primary email, the
                // optional alternate email, user id, then password. Their type numbers are what
                // ProfileFieldEditor switches on.
                val list = ArrayList<ProfileItem>()
                // An empty full name leaves the name row's value as an empty string.
                list.add(
                    ProfileItem(
                        1,
                        owner.getResourceString(R.string.ML_lbl_Name),
                        StringBuilder().apply { if (StringUtils.isNotEmpty(userDetail.fullName)) this.append(userDetail.fullName) }.toString()
                    )
                )
                list.add(
                    ProfileItem(
                        2,
                        ResourceStrings.getString(R.string.ML_SrvcRqust_txtbx_Contact),
                        userDetail.primaryPhone,
                        otherText = ResourceStrings.getString(R.string.ML_SrvcRqust_txtbx_Contact),
                        errorText = owner.getResourceString(R.string.ML_valid_Primary_Phone),
                        phoneType = userDetail.phoneType
                    )
                )
                // A primary email stored as the literal text "null" is shown as empty.
                list.add(
                    ProfileItem(
                        5,
                        ResourceStrings.getString(R.string.ML_Primary_Email),
                        if (userDetail.primaryEmail == "null") "" else userDetail.primaryEmail,
                        otherText = owner.getResourceString(R.string.ML_Set_Primary_Email),
                        errorText = owner.getResourceString(R.string.ML_valid_Primary_Email)
                    )
                )
                // The alternate email row exists only when its feature flag is on, and a separate
                // role check decides whether it is editable.
                if (FeatureFlags.isEnabled("MyAccount.Profile.AlternateEmailID"))
                    list.add(
                        ProfileItem(
                            6,
                            ResourceStrings.getString(R.string.ML_Seconday_Email),
                            userDetail.secondaryEmail,
                            otherText = owner.getResourceString(R.string.ML_Secondary_Email),
                            errorText = owner.getResourceString(R.string.ML_valid_Secondary_Email),
                            isEditable = AppUtils.hasRoleAccess("MyAccount.Profile.AlternateEmailAddress.EditOnly")
                        )
                    )
                // With no login response, the user id row shows an empty value.
                list.add(
                    ProfileItem(
                        0,
                        ResourceStrings.getString(R.string.ML_LOGIN_Lbl_UserID),
                        UserSession.loginResponse?.loginId ?: ""
                    )
                )
                // The password row always shows a fixed mask, never a stored value.
                list.add(
                    ProfileItem(
                        7,
                        owner.getResourceString(R.string.ML_Login_Password),
                        "**********"
                    )
                )
                recyclerView.adapter = ProfileAdapter(activity, list, ProfileFieldEditor(owner))
            }
            1, 3, 4 -> handleResult(result as String)

            2 -> {
                handleResult(result as String)
            }
            5 -> {
                val data = result as UserData
                CommonUtils.dismissProgressDialog()
                // Saving errors are caught, printed and passed to k_2.j. Because of this, the
                // download event below is recorded whether or not saving succeeded.
                try {
                    owner.userData = data
                    owner.saveProfileData()
                } catch (e: Exception) {
                    e.printStackTrace()
                    k_2.j(
                        "SaveProfileData",
                        StringUtils.nullToEmpty(e.message)
                    )
                }
                owner.trackEvent(
                    "Click_SubmitButton_DownloadFile",
                    "ACC_01_01_40"
                )
            }
            else -> {
                handleResult(result as String)
            }
        }
    }

    fun handleResult(s: String) {
        val owner = fragment
        when (branch) {
            1 -> {
                CommonUtils.dismissProgressDialog()
                // Branch 1 reloads the profile with the fragment's caseId and ownerId.
                owner.reloadProfile(owner.caseId, owner.ownerId)
                return
            }

            2 -> {
                CommonUtils.dismissProgressDialog()
                // Before the message is shown, the touch flag is cleared and the biometric prompt
                // is marked pending. The dialog's button is handled by MultiActionClickListener
                // with action 10.
                PreferenceHelper.setPreference("TOUCHENABBLED", false)
                DashboardFragment.biometricPromptPending = true
                val caseNumber = owner.caseId
                owner.activity?.let {
                    ProgressDialogHolder.showDialogWithPositiveButton(
                        description = s,
                        context = it,
                        actionClickListener = MultiActionClickListener(owner, caseNumber, it, 10)
                    )
                }
            }

            3 -> {
                CommonUtils.dismissProgressDialog()
                // Branches 3 and 4 share the same handling, passing the fragment's input layout
                // and field label along with the message.
                ProfileFragment.handleUpdateResponse(
                    owner.inputLayout,
                    owner,
                    s,
                    owner.fieldLabel
                )
            }

            4 -> {
                CommonUtils.dismissProgressDialog()
                ProfileFragment.handleUpdateResponse(
                    owner.inputLayout,
                    owner,
                    s,
                    owner.fieldLabel
                )
            }

            else -> {
                CommonUtils.dismissProgressDialog()
                val desc = owner.getResourceString(R.string.ML_Msg_MYAccount_DeletePersonalData_SuccessFul)
                // Falls back to the time-to-delete text when the success text is empty. It then
                // replaces the customer service placeholder with the masked mobile number,
                // matching case-sensitively. For example, "Call [CUSTOMER SERVICE NUMBER]" becomes
                // "Call " followed by that masked number.
                val description = (
                    if (StringUtils.isEmpty(desc))
                        owner.getResourceString(R.string.ML_Take_Time_Del)
                    else desc
                    ).replace(
                        "[CUSTOMER SERVICE NUMBER]",
                        AppUtils.getMaskedMobileNumber(),
                        false
                    )
                val forgetMe = owner.getResourceString(R.string.ML_ForgetMe).let {
                    if (StringUtils.isEmpty(it))
                        owner.getResourceString(R.string.ML_Master_forgetMe)
                    else it
                }
                // The dialog's button uses DialogClickListener action 0, which clears the saved
                // credentials and returns to login.
                owner.activity?.let {
                    ProgressDialogHolder.showDialogWithPositiveButton(
                        description = description,
                        context = it,
                        positiveText = forgetMe,
                        actionClickListener = DialogClickListener(it, 0)
                    )
                }
                owner.trackEvent(
                    "Click_ProceedButton_SubmitsRequestAndLogout",
                    "ACC_01_03_44"
                )
            }
        }
    }
}
