package app.profile

import android.app.Dialog
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.AddressStore
import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import app.callbacks.UserSession
import app.model.UserDetail
import app.observer.ResponseObserver
import app.prefs.PreferenceHelper
import app.profile.model.ProfileItem
import app.profile.model.ProfileResponse
import app.profile3.PhoneNumberDialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.my_profile.model.UserData
import databinding.ProfileBinding
import profile.MyProfileFragment
import java.io.File

/** The My Profile screen: the signed-in user's details, each row opening its edit dialog, the security questions and the options (download my data, forget me). */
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

    /** The user and account of the last profile request, reused to reload it. */
    var caseId: String = ""
    var ownerId: String = ""

    /** The input of the field being edited and its label (for the update answer). */
    var inputLayout: TextInputLayout? = null
    var fieldLabel: String = ""

    /** The user id sent last; it becomes the login id once the server takes it. */
    var newUserName: String = ""

    /** The open confirmation dialog (closed before signing out), or null. */
    var confirmationDialog: Dialog? = null

    /** Reads the profile again when the phone dialog closes; registered while the view exists. */
    private val phoneDialogCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            if (f is PhoneNumberDialogFragment) reloadProfile(caseId, ownerId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_profile, container, false)
        val list = view.findViewById<RecyclerView>(R.id.rcvProfile)
        list.layoutManager = LinearLayoutManager(inflater.context)
        binding = ProfileBinding(view, list)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnProfileOptions).setOnClickListener(ProfileActionListener(this, 0))
        view.findViewById<View>(R.id.btnProfileLogout).setOnClickListener(ProfileActionListener(this, 1))
        view.findViewById<View>(R.id.tvSecurityQuestion1).setOnClickListener {
            ProfileFieldEditor(this).editField(ProfileItem(8, getResourceString(R.string.ML_SecurityQues1)))
        }
        view.findViewById<View>(R.id.tvSecurityQuestion2).setOnClickListener {
            ProfileFieldEditor(this).editField(ProfileItem(9, getResourceString(R.string.ML_SecurityQues2)))
        }
        // The phone dialog saves on its own: the profile is read again when it closes.
        childFragmentManager.registerFragmentLifecycleCallbacks(phoneDialogCallbacks, false)
        reloadProfile(UserSession.getUserId(), AddressStore.getServiceAddress()?.accountNumber.orEmpty())
    }

    override fun observeViewModel() {
        val viewModel = myProfileViewModel
        viewModel.userDetailLiveData.observe(this) {
            ProfileResultHandler(this, 0)(it)
            showSecurityQuestions()
        }
        viewModel.phoneEmailLiveData.observe(this) { ProfileResultHandler(this, 1)(it) }
        viewModel.passwordLiveData.observe(this) { ProfileResultHandler(this, 2)(it) }
        viewModel.usernameLiveData.observe(this) {
            updateUserName(newUserName, 0, "")
            UserSession.loginResponse?.loginId = newUserName
            ProfileResultHandler(this, 3)(it)
        }
        viewModel.primaryEmailLiveData.observe(this) { ProfileResultHandler(this, 4)(it) }
        viewModel.personalInfoLiveData.observe(this) { ProfileResultHandler(this, 5)(it) }
        viewModel.forgetMeLiveData.observe(this) { ProfileResultHandler(this, 6)(it) }
        viewModel.errorLiveData.observe(this, ResponseObserver(this))
    }

    /** Reads the profile of [userId] at account [accountNumber] again. */
    fun reloadProfile(userId: String, accountNumber: String) {
        caseId = userId
        ownerId = accountNumber
        showLoader()
        myProfileViewModel.repository.requestWithOptions(
            "https://api.utility.example/API/Account/GetMyAccountProfile", "GET_USER_DETAIL_BY_ID_TAG",
            hashMapOf<String, Any?>("UserID" to userId, "AccountNumber" to accountNumber, "LanguageCode" to AppUtils2.getLanguageCode())
        )
    }

    /** The two security questions the user picked, each a row that opens its dialog. */
    private fun showSecurityQuestions() {
        val root = view ?: return
        root.findViewById<TextView>(R.id.tvSecurityQuestion1).text = "${getResourceString(R.string.ML_SecurityQues1)}\n${userDetail.questionText}"
        root.findViewById<TextView>(R.id.tvSecurityQuestion2).text = "${getResourceString(R.string.ML_SecurityQues2)}\n${userDetail.secondaryQuestionText}"
    }

    /** After a security question was saved ([actionType] 8 or 9, question [text]): the profile is read again. */
    fun submit(text: String, actionType: Int, detail: String) {
        reloadProfile(caseId, ownerId)
    }

    /** Saves the downloaded personal data as a file in the app's downloads and says where. */
    fun saveProfileData() {
        val data = userData ?: return
        val context = requireContext()
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir, "MyData.json")
        file.writeText(data.content)
        ProgressDialogHolder.showDialog(getString(R.string.profile_data_saved, file.path), activity)
    }

    /**
     * Remembers [userName] as the login id the sign-in screen fills in, after the user name changed; a
     * non-empty [password] is kept with it for touch login ([type] 0: the name alone changed).
     */
    fun updateUserName(userName: String, type: Int, password: String) {
        PreferenceHelper.setPreference("loginid", userName)
        if (type != 0 && password.isNotEmpty()) PreferenceHelper.setPreference("password", password)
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
        childFragmentManager.unregisterFragmentLifecycleCallbacks(phoneDialogCallbacks)
        binding = null
        super.onDestroyView()
    }

    companion object {
        /** A field's update was taken: reads the profile again and says so ([message], else the field's label). */
        @JvmStatic
        fun handleUpdateResponse(inputLayout: TextInputLayout?, owner: ProfileFragment, message: String, fieldLabel: String) {
            inputLayout?.error = null
            owner.reloadProfile(owner.caseId, owner.ownerId)
            ProgressDialogHolder.showDialog(message.ifEmpty { fieldLabel }, owner.activity)
        }
    }
}
