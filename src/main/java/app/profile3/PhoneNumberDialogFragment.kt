/*
 * Dialog that edits a primary or secondary phone number and its phone type, then saves it either
 * through ProfileViewModel or, when opened from the service flow, as a direct profile API request.
 * onCreate builds the edit rights, and onCreateView inflates and binds every required view,
 * failing if any is missing. onViewCreated then reads the arguments, selects the phone type, sets
 * up validation, and wires observers and listeners, so these callbacks must run in that order.
 * savePhoneNumber, reached through PhoneActionListener, reads the masked input and the selected
 * type. Outcomes return through three LiveData streams, handled by PhoneChangeObserver and an
 * inline observer.
 */
package app.profile3

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.address.AddressStore
import app.api.tags.NotificationRepository as ProfileApi
import app.base.BaseDialogFragment
import app.base.ToolbarConfig
import app.buttonbar.ButtonBarBinding
import util.CollectionUtils
import app.billing5.AppHelper
import app.ui.inputfield.InputFieldController
import app.selection.ActivityResult
import app.selection.ActivityResult as DialogTags
import utils.ListUtils
import app.model.UserDetail
import app.profile.ProfileDialogCallback
import app.profile2.ProfileViewModel
import app.rights.AccountsEditRights
import app.rights.EditRightsFactory
import localization.ResourceStrings
import store.UtilityDataStore
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.Defaults
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils
import app.callbacks.UserSession as UserSessionHolder
import app.validation.InputValidator
import validators.MessageValidator
import app.validation.PatternValidation
import app.viewbinding.ViewBindingUtils
import app.viewmodel.ViewModelResolver
import com.braintreepayments.api.g_2
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText

class PhoneNumberDialogFragment : BaseDialogFragment() {

    var phoneTypeHelper: ProfileDialogCallback? = null
    /**
     * Assigned in onViewCreated; calling savePhoneNumber before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var myProfileViewModel: ProfileViewModel
    /**
     * Created in onViewCreated only when a context is present; if it stays null, savePhoneNumber
     * sends an empty phone value.
     */
    var phoneValidator: InputFieldController? = null
    /**
     * Set once in onCreateView and read with !! everywhere else, so no method here may run before
     * the view is created.
     */
    private var binding: g_2? = null
    private var title = ""
    private lateinit var accountsEditRights: AccountsEditRights
    /**
     * From INITIAL_VALUE_KEY; when blank, the field is cleared through setTextInternal instead of
     * setText.
     */
    private var initialValue = ""
    private var userDetail: UserDetail? = null
    /**
     * Chooses the title, the validator set and, outside the service route, which phone slot
     * savePhoneNumber replaces.
     */
    private var isPrimary: Boolean
    /**
     * When true, savePhoneNumber ignores isPrimary and posts the request itself.
     */
    private var isFromService = false
    /**
     * Holds the argument value only until onViewCreated matches it against phoneTypeList;
     * savePhoneNumber later overwrites it with the parsed code of selectedPhoneType.
     */
    private var phoneType: Int
    /**
     * Read only to switch the continue button label to Save.
     */
    private var isSecondary: Boolean
    /**
     * Always one of phoneTypeList's own instances; it is seeded in init, matched in onViewCreated
     * and updated by the radio group listener.
     */
    private var selectedPhoneType: ActivityResult

    /**
     * Called by PhoneChangeObserver for kind 0 events; it does nothing while the fragment is
     * detached, and its positive button runs PhoneActionListener(this, 3).
     */
    fun showAlert(eventData: String) {
        activity?.let {
            ProgressDialogHolder.showDialog(
                eventData,
                it,
                positiveButtonListener = PhoneActionListener(this, 3)
            )
        }
    }

    fun savePhoneNumber() {
        val maskedValue = phoneValidator?.getMaskedValue() ?: ""
        phoneType = try {
            // Example: picking Work gives code "3", so phoneType becomes 3. A code that is not an
            // integer falls back to 0.
            selectedPhoneType.code.toInt()
        } catch (exception: Exception) {
            exception.printStackTrace()
            0
        }
        // The service route reads AutoSyncChk from the checkbox only when edit rights show the
        // sync row.
        if (isFromService) {
            val chkLabelVal = binding!!.f as SCMCheckBox
            // The checkbox is read only when edit rights show the sync row; otherwise the rights'
            // default is sent.
            val isSync = if (accountsEditRights.canEditSync) chkLabelVal.isChecked else accountsEditRights.defaultSync
            prepareInput()
            val viewModel = myProfileViewModel
            val userId = StringUtils.nullToEmpty(userDetail?.userId)
            val serviceAccountNumber = StringUtils.nullToEmpty(userDetail?.serviceAccountNumber)
            val utilityAccountNumber = StringUtils.nullToEmpty(userDetail?.utilityAccountNumber)
            val emailId = StringUtils.nullToEmpty(userDetail?.emailId)
            // Throws ClassCastException if the repository is not the ProfileApi type.
            val profileApi = viewModel.repositoryLazy.get() as ProfileApi
            val requestMap = HashMap<String, Any?>()
            requestMap["LanguageCode"] = AppUtils2.getLanguageCode()
            requestMap["UserID"] = userId
            requestMap["AccountNumber"] = serviceAccountNumber
            requestMap["UtilityAccountNumber"] = utilityAccountNumber
            requestMap["Mode"] = 2
            requestMap["EmailID"] = emailId
            requestMap["MobilePhone"] = maskedValue
            requestMap["AutoSyncChk"] = isSync
            // The request is identified by the UPDATE_USER_PROFILE_TAG tag string.
            profileApi.requestWithOptions(
                "https://portal.example/API/Account/SetDefaultAccount", "UPDATE_USER_PROFILE_TAG", requestMap
            )
        } else {
            if (isPrimary) {
                prepareInput()
                // With no userDetail, nothing is sent, but prepareInput has already run.
                if (userDetail != null) {
                    val viewModel = myProfileViewModel
                    // The new number goes in the first phone slot and the stored secondary number,
                    // formatted, is kept in the second.
                    val formattedPhone = StringUtils.formatPhone(userDetail!!.secondaryPhone)
                    val emailId = userDetail!!.emailId
                    val phoneKey = userDetail!!.phoneKey
                    val primaryPhoneType = phoneType
                    val primaryPhoneId = userDetail!!.primaryPhoneId
                    val isSync = if (accountsEditRights.canEditSync) {
                        (binding!!.f as SCMCheckBox).isChecked
                    } else {
                        accountsEditRights.defaultSync
                    }
                    viewModel.updatePhoneAndEmail(
                        userDetail!!,
                        maskedValue,
                        formattedPhone,
                        emailId,
                        phoneKey,
                        primaryPhoneType,
                        primaryPhoneId,
                        autoSyncChk = isSync,
                        autoSyncVar = "PrimaryPhone"
                    )
                }
                // Runs for the primary route even when userDetail is null and before any server
                // response, so the session takes the new contact type at once.
                val userSession = UserSessionHolder.loginResponse
                userSession?.contactType = selectedPhoneType.code
            } else {
                prepareInput()
                if (userDetail != null) {
                    val viewModel = myProfileViewModel
                    // Mirrors the primary branch: the stored primary number is kept in the first
                    // slot and the new number goes in the second.
                    val formattedPhone = StringUtils.formatPhone(userDetail!!.primaryPhone)
                    val emailId = userDetail!!.emailId
                    val phoneKey = userDetail!!.phoneKey
                    val secondaryPhoneId = userDetail!!.secondaryPhoneId
                    val secondaryPhoneType = phoneType
                    val isSync = if (accountsEditRights.canEditSync) {
                        (binding!!.f as SCMCheckBox).isChecked
                    } else {
                        accountsEditRights.defaultSync
                    }
                    viewModel.updatePhoneAndEmail(
                        userDetail!!,
                        formattedPhone,
                        maskedValue,
                        emailId,
                        phoneKey,
                        secondaryPhoneId,
                        secondaryPhoneType,
                        autoSyncChk = isSync,
                        autoSyncVar = "SecondaryPhone"
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no current utility data, both account-type flags are false.
        val selectedUtilityData = UtilityDataStore.current
        val shouldShow = AppUtils.hasMultipleAccounts()
        val isAccountType1 = selectedUtilityData?.getAccountType() == "1"
        val isAccountType2 = selectedUtilityData?.getAccountType() == "2"
        val defaultSyncFlag = Defaults.sortOrder
        val uId = AddressStore.getServiceAddress()?.id
        // The lookup uses the service address id, so a missing address passes a null id to
        // findById. accountsEditRights must exist before onViewCreated reads it.
        accountsEditRights = EditRightsFactory.create("Profile", shouldShow, isAccountType1, isAccountType2,
            CollectionUtils.findById(defaultSyncFlag, uId)
        )
        applyTheme(R.style.AppTheme)
    }

    /**
     * Binds views by hand in a fixed order and sets viewId before each lookup. The first missing
     * view ends the chain and reaches the throw below; for example, a missing eltPhone leaves
     * viewId at R.id.eltPhone, and the message names that resource.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.change_phone_dialog, container, false)
        // Id of the child being looked up; reported when it is missing
        var viewId = R.id.chkLabelVal
        val chkLabelVal = ViewBindingUtils.findChildViewById(view, R.id.chkLabelVal) as SCMCheckBox?
        if (chkLabelVal != null) {
            // The layout root must be a CoordinatorLayout, or this cast throws ClassCastException.
            val coordinatorLayout = view as CoordinatorLayout
            viewId = R.id.eltPhone
            val eltPhone = ViewBindingUtils.findChildViewById(view, R.id.eltPhone) as ExSCMEditText?
            if (eltPhone != null) {
                viewId = R.id.llContinueCancel
                val continueCancelView = ViewBindingUtils.findChildViewById(view, R.id.llContinueCancel)
                if (continueCancelView != null) {
                    // The button bar is bound as its own ButtonBarBinding, and its buttons are
                    // reached through it later.
                    val llContinueCancel = ButtonBarBinding.bind(continueCancelView)
                    viewId = R.id.llSyncCheckBox
                    val llSyncCheckBox =
                        ViewBindingUtils.findChildViewById(view, R.id.llSyncCheckBox) as LinearLayout?
                    if (llSyncCheckBox != null) {
                        viewId = R.id.rbEmergency
                        val rbEmergency =
                            ViewBindingUtils.findChildViewById(view, R.id.rbEmergency) as SCMRadioButton?
                        if (rbEmergency != null) {
                            viewId = R.id.rbLandline
                            val rbLandline =
                                ViewBindingUtils.findChildViewById(view, R.id.rbLandline) as SCMRadioButton?
                            if (rbLandline != null) {
                                viewId = R.id.rbMobile
                                val rbMobile =
                                    ViewBindingUtils.findChildViewById(view, R.id.rbMobile) as SCMRadioButton?
                                if (rbMobile != null) {
                                    viewId = R.id.rbWork
                                    val rbWork =
                                        ViewBindingUtils.findChildViewById(view, R.id.rbWork) as SCMRadioButton?
                                    if (rbWork != null) {
                                        viewId = R.id.rgPhoneType
                                        val rgPhoneType = ViewBindingUtils.findChildViewById(
                                            view, R.id.rgPhoneType
                                        ) as FlexBoxRadioGroup?
                                        if (rgPhoneType != null) {
                                            viewId = R.id.txtDynamic
                                            val txtDynamic = ViewBindingUtils.findChildViewById(
                                                view, R.id.txtDynamic
                                            ) as SCMTextView?
                                            if (txtDynamic != null) {
                                                // The root is passed twice, in the first and third
                                                // positions.
                                                binding = g_2(
                                                    coordinatorLayout, chkLabelVal, coordinatorLayout, eltPhone,
                                                    llContinueCancel, llSyncCheckBox, rbEmergency, rbLandline,
                                                    rbMobile, rbWork, rgPhoneType, txtDynamic, 4
                                                )
                                                return binding!!.c()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()
        // Makes the dialog window fill the screen in both directions.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without arguments, the init values stay: primary, phoneType 0. No list code equals "0",
        // so the type stays Mobile. With arguments but no PHONE_TYPE_KEY, the default 1 selects
        // Landline, whose code is "1".
        if (arguments != null) {
            isPrimary = requireArguments().getBoolean("IS_PRIMARY_KEY", true)
            phoneType = requireArguments().getInt("PHONE_TYPE_KEY", 1)
            initialValue = requireArguments().getString("INITIAL_VALUE_KEY", "")
            userDetail = requireArguments().getParcelable<Parcelable?>("UserDetail") as UserDetail?
            isSecondary = requireArguments().getBoolean("IS_SEC_KEY", false)
            isFromService = requireArguments().getBoolean("IS_FROM_SERVICE", false)
        }
        title = if (isPrimary) {
            ResourceStrings.getString(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone)
        } else {
            ResourceStrings.getString(R.string.ML_SERVICES_Lbl_SecondaryPhone)
        }
        (binding!!.m as SCMTextView).text = ResourceStrings.getString(R.string.ML_UpdateInformation_All_Service)
        // The match is case-insensitive on the string form. The loop does not break, so the last
        // match wins, though codes in the list are distinct.
        for (i in phoneTypeList.indices) {
            if (StringUtils.equalsIgnoreCase(
                    phoneType.toString(),
                    phoneTypeList[i].code,
                    true
                )
            ) {
                selectedPhoneType = phoneTypeList[i]
            }
        }

        // Shows or hides the sync row, in step with savePhoneNumber, which reads the checkbox only
        // when canEditSync is true.
        if (accountsEditRights.canEditSync) {
            StringUtils.show(binding!!.c as LinearLayout)
        } else {
            StringUtils.hide(binding!!.c as LinearLayout)
        }
        myProfileViewModel = ViewModelResolver(this).get(ProfileViewModel::class.java)
        // Kind 0 sends message events to showAlert.
        myProfileViewModel.phoneEmailLiveData.observe(viewLifecycleOwner, PhoneChangeObserver(this, 0))
        // Any emission counts as success; its value is ignored, and a thank-you dialog is shown
        // whose button runs PhoneActionListener(this, 3).
        myProfileViewModel.updateProfileLiveData.observe(
            viewLifecycleOwner
        ) {
            AppUtils2.dismissProgressDialog()
            activity?.let { activity ->
                ProgressDialogHolder.showDialog(
                    ResourceStrings.getString(R.string.ML_MyInformation_Lbl_PhoneSuccThank),
                    activity,
                    positiveButtonListener = PhoneActionListener(this, 3)
                )
            }
        }
        // Kind 1 handles ApiError events by code: retry snackbar, session dialog or message
        // dialog.
        myProfileViewModel.errorLiveData.observe(viewLifecycleOwner, PhoneChangeObserver(this, 1))
        val toolbarConfig = ToolbarConfig()
        // The back arrow runs PhoneActionListener(this, 0), and the same title is used as both
        // main title and subtitle.
        toolbarConfig.setLeftIcon(
            ListUtils.getLocalizedString(
                R.string.scm_arrow_left,
                "GlobalAccess.getGlobalAp\u2026(R.string.scm_arrow_left)"
            ),
            PhoneActionListener(this, 0),
            1,
            ResourceStrings.getString(R.string.go_back)
        )
        toolbarConfig.setMainTitle(2, title)
        toolbarConfig.setSubTitle(title)

        // The toolbar is applied only when the context is an Activity, so a detached fragment or a
        // non-Activity context gets no toolbar.
        if (context is Activity) {
            AppHelper.applyToolbarConfigToView(context as Activity, toolbarConfig, view)
        }

        // Without a context, no validator is created and the input stays unmanaged.
        context?.let {
            if (isPrimary) {
                val phone = binding!!.h as ExSCMEditText
                phoneValidator = InputFieldController(it, phone)
                phoneValidator?.configureInputType(6, 1)
                // For the primary number, PatternValidation gets the maximum length as both
                // bounds, so exactly that many digits are required. Only this set includes the
                // validator with code 4.
                val validators = arrayOf<InputValidator>(
                    MessageValidator(
                        4,
                        ResourceStrings.getString(R.string.ML_Please_enter_Primary_Phone_Number)
                    ),
                    PatternValidation(
                        AppUtils2.getPhoneMaxLength(),
                        AppUtils2.getPhoneMaxLength(),
                        ResourceStrings.getString(R.string.ML_MyAccount_Msg_ValidPrimaryNo),
                        "##########"
                    ),
                    MessageValidator(
                        1,
                        ResourceStrings.getString(R.string.ML_MyAccount_Msg_ValidPrimaryNo)
                    ),
                    MessageValidator(
                        5,
                        ResourceStrings.getString(R.string.ML_MyAccount_Msg_ValidPrimaryNo)
                    )
                )
                phoneValidator?.addValidationList(arrayListOf(*validators))
                phoneValidator?.setHint(ResourceStrings.getString(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone))
                phoneValidator?.setMask("##########")
            } else {
                val phone = binding!!.h as ExSCMEditText
                phoneValidator = InputFieldController(it, phone)
                phoneValidator?.configureInputType(6, 1)
                // The secondary number accepts any length from the minimum to the maximum, and
                // every failure shows the same secondary-phone message.
                val validators = arrayOf<InputValidator>(
                    PatternValidation(
                        AppUtils2.getPhoneMinLength(),
                        AppUtils2.getPhoneMaxLength(),
                        ResourceStrings.getString(R.string.ML_Please_Secondary_Phone_Number),
                        "##########"
                    ),
                    MessageValidator(
                        1,
                        ResourceStrings.getString(R.string.ML_Please_Secondary_Phone_Number)
                    ),
                    MessageValidator(
                        5,
                        ResourceStrings.getString(R.string.ML_Please_Secondary_Phone_Number)
                    )
                )
                phoneValidator?.addValidationList(arrayListOf(*validators))
                phoneValidator?.setHint(ResourceStrings.getString(R.string.ML_SERVICES_Lbl_SecondaryPhone))
                phoneValidator?.setMask("##########")
            }
        }
        // The field is filled after the mask is set.
        if (StringUtils.hasText(initialValue)) {
            phoneValidator?.setText(initialValue)
        } else {
            phoneValidator?.setTextInternal("")
        }
        ((binding!!.b as ButtonBarBinding).btnContinue as SCMButton).text =
            ResourceStrings.getString(R.string.ML_Common_Done)
        // The label is Done by default and becomes Save for either phone slot; because isPrimary
        // defaults to true, Done appears only when the arguments set it false.
        if (isPrimary || isSecondary) {
            ((binding!!.b as ButtonBarBinding).btnContinue as SCMButton).text =
                ResourceStrings.getString(R.string.ML_MyAccount_btn_Save)
        }
        // selectedPhoneType holds a list instance, so it is matched by position: 0 Mobile, 1 Work,
        // 2 Landline, 3 Emergency.
        if (selectedPhoneType == phoneTypeList[0]) {
            (binding!!.j as SCMRadioButton).isChecked = true
        } else if (selectedPhoneType == phoneTypeList[1]) {
            (binding!!.k as SCMRadioButton).isChecked = true
        } else if (selectedPhoneType == phoneTypeList[2]) {
            (binding!!.i as SCMRadioButton).isChecked = true
        } else if (selectedPhoneType == phoneTypeList[3]) {
            (binding!!.d as SCMRadioButton).isChecked = true
        }

        selectedPhoneType = selectedPhoneType
        (binding!!.l as FlexBoxRadioGroup).setOnCheckedChangeListener { _, _ ->
            when ((binding!!.l as FlexBoxRadioGroup).checkedRadioButtonId) {
                R.id.rbMobile -> {
                    selectedPhoneType = phoneTypeList[0]
                }

                R.id.rbWork -> {
                    selectedPhoneType = phoneTypeList[1]
                }

                R.id.rbLandline -> {
                    selectedPhoneType = phoneTypeList[2]
                }

                R.id.rbEmergency -> {
                    selectedPhoneType = phoneTypeList[3]
                }
            }

        }

        ((binding!!.b as ButtonBarBinding).btnContinue as SCMButton).setOnClickListener(PhoneActionListener(this, 1))
        ((binding!!.b as ButtonBarBinding).btnCancel as SCMButton).setOnClickListener(PhoneActionListener(this, 2))
    }

    companion object {
        /**
         * Shared by every instance and filled once, when the class loads. Its labels are resolved
         * at that moment and are not refreshed afterward. Its order is relied on by index in
         * onViewCreated.
         */
        val phoneTypeList: ArrayList<ActivityResult> = ArrayList()

        init {
            phoneTypeList.add(
                DialogTags("2", ResourceStrings.getString(R.string.ML_Mobile), ""))
            phoneTypeList.add(
                DialogTags("3", ResourceStrings.getString(R.string.ML_Work), ""))
            phoneTypeList.add(DialogTags("1", ResourceStrings.getString(R.string.ML_Landline), ""))
            phoneTypeList.add(
                DialogTags("4", ResourceStrings.getString(R.string.ML_Emergency), ""))
        }
    }

    /**
     * The companion list is filled before any instance exists, so phoneTypeList[0] is always
     * available here.
     */
    init {
        phoneType = 0
        isPrimary = true
        isSecondary = false
        selectedPhoneType = phoneTypeList[0]
    }
}
