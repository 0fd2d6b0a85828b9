/*
 * Drives a form that either invites a new guest user to an account or edits, resends or revokes an
 * existing guest's invitation. Which mode applies depends on whether a JSON guest arrives in the
 * arguments under "KEY_USER". onViewCreated wraps the binding's views in InputFieldController
 * objects, requests the invitable accounts and the roles, and in edit mode fills and locks the
 * fields from the stored guest. Taps go through FragmentClickListener instances, and results come
 * back through the view model's LiveData to GuestUserObserver instances. Each request carries a
 * tag constant that onApiTagResult maps back to the method that sent it.
 */
package app.clicks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import com.pelnelio.scm.application.data.database.entities.ServiceAddress
import app.address.AddressStore
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.formatDate
import app.callbacks.formatDateUs
import app.callbacks.reformatDate
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import app.callbacks.UserSession
import app.emailvalidators.EmailValidator
import app.guestuser.GuestUserViewModel
import app.observer.ResponseObserver
import app.picker.AddressItem
import app.picker.PickerItem
import localization.ResourceStrings
import app.styles.TextStyle
import app.ui.search.LiveDataObserver
import app.ui.inputfield.InputFieldController
import app.util2.FragmentInviteUserBinding
import validators.LengthValidation
import validators.MessageValidator
import guestuser.AccountItem
import guestuser.GuestUser
import guestuser.RoleItem
import org.json.JSONObject
import app.provider.ViewModelLocator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The selection fields below (selectedRole, selectedAccount, accessExpiryDate and the picker
 * items) belong to the fragment, not the view. They keep their values when the view is destroyed
 * and rebuilt, and the request builders read them when a request body is assembled.
 */
class GuestUserInviteFragment : BaseFragment() {

    lateinit var viewModel: GuestUserViewModel
    var serviceAccountField: InputFieldController? = null
    var guestNameField: InputFieldController? = null
    var mobileNumberField: InputFieldController? = null
    var roleField: InputFieldController? = null
    var emailField: InputFieldController? = null
    var accessPeriodField: InputFieldController? = null
    var invitationDateField: InputFieldController? = null
    
    /**
     * Null means no expiry was chosen. Both request builders then send an empty string for
     * AccessExpiryDate instead of a formatted timestamp.
     */
    var accessExpiryDate: Date? = null
    var selectedRole: RoleItem? = null
    var accountItems: ArrayList<AccountItem>? = null
    var selectedAccount: AccountItem? = null
    var serviceAddressItem: PickerItem? = null
    var guestUser: GuestUser? = null
    val guestList = arrayListOf<GuestUser>()
    val roleList = arrayListOf<RoleItem>()
    var guestUserItem: PickerItem? = null
    var accountList: ArrayList<AccountItem> = arrayListOf()

    /**
     * A toolbar is supplied only when the fragment stands alone; when nested in a parent fragment
     * this returns null. The title depends on guestUser, so it shows the edit title only if the
     * guest was parsed before the toolbar is requested.
     */
    override fun getToolbarConfig(): ToolbarConfig? =
        if (parentFragment == null) {
             val titleRes = if (guestUser == null) com.pelnelio.intellismart.dgvcl.R.string.ML_InviteGuestUser else com.pelnelio.intellismart.dgvcl.R.string.ML_EDIT_DETAIL
             createBackToolbar(ResourceStrings.getString(titleRes))
        } else null

    /**
     * Every result LiveData gets its own GuestUserObserver index, from 0 through 5, so one
     * observer class can tell the streams apart. Errors go to a separate ResponseObserver. All are
     * bound to the fragment as lifecycle owner.
     */
    override fun observeViewModel() {
        viewModel.accountList.observe(this, LiveDataObserver(GuestUserObserver(this, 0), 19))
        viewModel.userRoles.observe(this, LiveDataObserver(GuestUserObserver(this, 1), 19))
        viewModel.inviteResult.observe(this, LiveDataObserver(GuestUserObserver(this, 2), 19))
        viewModel.updateTagResult.observe(this, LiveDataObserver(GuestUserObserver(this, 3), 19))
        viewModel.revokeResult.observe(this, LiveDataObserver(GuestUserObserver(this, 4), 19))
        viewModel.resendResult.observe(this, LiveDataObserver(GuestUserObserver(this, 5), 19))
        viewModel.errorLiveData.observe(this, ResponseObserver(this, 25))
    }

    /**
     * viewModel is lateinit, so reading it before this call throws
     * UninitializedPropertyAccessException; observeViewModel and every request method depend on
     * it.
     */
    override fun initViewModel() {
        viewModel = ViewModelLocator(this as ViewModelStoreOwner).get(GuestUserViewModel::class.java)
    }

    /**
     * Sends only the language code and tags the call USER_ROLE. That tag is why onApiTagResult can
     * call this method again to repeat the role request.
     */
    fun fetchUserRole() {
        dismissKeyboard()
        val api = viewModel.getApi()
        val params = hashMapOf<String, Any?>("LanguageCode" to AppUtils2.getLanguageCode())
        api.requestWithOptions("https://api.example/API/Account/GetUserRole", USER_ROLE, params)
    }

    /**
     * Without a login response the method returns silently and no request is sent.
     */
    fun submitInvite() {
        val selectedAcc = UserSession.loginResponse ?: return
        var serviceAddress = ServiceAddress()
        val flatList = AddressStore.getAddressList()
        // Keeps the last stored address whose account number matches the chosen account. If none
        // matches, the empty ServiceAddress created above stays in place. With no account chosen,
        // the comparison is against an empty string.
        for (obj in flatList) {
            if (obj.getAccountNumber() == (selectedAccount?.accountNumber ?: "")) {
                serviceAddress = obj
            }
        }
        // Blank fallbacks fill any missing input: no role gives roleId -1 and an empty name, and
        // empty fields give empty strings. The request is built from this object below.
        val item = GuestUser(
            userRole = selectedRole?.roleId ?: -1,
            roleName = selectedRole?.roleName ?: "",
            name = guestNameField?.editText?.text?.toString() ?: "",
            status = "Pending",
            email = emailField?.editText?.text?.toString() ?: "",
            accessPeriod = accessExpiryDate?.let {
                // Formatted with formatDateUs so the timestamp pattern is applied under that
                // helper's fixed locale, whatever the device language.
                formatDateUs("yyyy-MM-dd'T'HH:mm:ss", it)
            } ?: "",
            mobileNumber = mobileNumberField?.editText?.text?.toString() ?: "",
            serviceAddress = serviceAddress,
            serviceAccount = selectedAccount
        )
        // The owner email is normalized and the typed email is trimmed, then compared ignoring
        // case. On a match a dialog is shown and no request is made.
        val enteredEmail = emailField?.editText?.text?.toString() ?: ""
        // The account owner cannot invite themselves as a guest
        if (enteredEmail.trim().equals(StringUtils.normalize(UserSession.loginResponse?.ownerEmail), ignoreCase = true)) {
            ProgressDialogHolder.showDialog(
                message = getResourceString(com.pelnelio.intellismart.dgvcl.R.string.ML_InviteGuestUser_OwnerEmailUsed),
                activity = requireActivity()
            )
        } else {
            dismissKeyboard()
            // The sender's numeric id comes from the login response's customerId, while the
            // separate "UserID" entry below comes from UserSession.getUserId().
            val userId = StringUtils.parseLong(selectedAcc.customerId)
            val api = viewModel.getApi()
            val guest = item
            val accountNumber = guest.serviceAccount?.getAccountNumber() ?: ""
            val userType = guest.serviceAccount?.getUserType() ?: ""
            // RequestId 0 marks a new invitation. updateGuestUser posts to the same endpoint with
            // the guest's own id in that slot.
            val params = hashMapOf<String, Any?>(
                "UserID_From" to userId,
                "InvitePhoneNumber" to guest.mobilenumber,
                "RoleID" to guest.userRole,
                "GuestName" to guest.name,
                "GuestEmailID" to guest.email,
                "UtilityAccountNumber" to accountNumber,
                "UserType" to userType,
                "AccessExpiryDate" to guest.accessPeriod,
                "RequestId" to 0,
                "LanguageCode" to AppUtils2.getLanguageCode(),
                "UserID" to UserSession.getUserId()
            )
            // Tagged INVITE_GUEST_USER so onApiTagResult can run submitInvite again. A repeat
            // rereads the current field values rather than reusing this body.
            api.requestWithOptions("https://api.example/API/Account/AddUpdateGuestAccessRequestUser", INVITE_GUEST_USER, params)
        }
    }

    /**
     * Forwards the two strings to trackUserBehavior under the fixed category "Account" and label
     * "Guest User"; nothing is shown to the user.
     */
    fun showGuestError(str: String, str2: String) {
        trackUserBehavior(
            "Account",
            "Guest User",
            str,
            str2
        )
    }

    /**
     * Does nothing in invite mode. In edit mode selectedRole was set from the guest in
     * onViewCreated, so the non-null assertion holds as long as that runs first.
     */
    fun resendInvitation() {
        if (guestUser != null) {
            dismissKeyboard()
            val api = viewModel.getApi()
            val guestUserId = StringUtils.parseLong(guestUser!!.guestUserId)
            val role = selectedRole!!
            val params = hashMapOf<String, Any?>(
                "RequestID" to guestUserId,
                "LanguageCode" to AppUtils2.getLanguageCode(),
                "RoleID" to role.roleId
            )
            api.requestWithOptions("https://api.example/API/Account/ResendGuestUserEmail", RESEND_INVITATION, params)
        }
    }

    /**
     * Each tag re-runs the call that sent it. A null tag, an unknown tag or "ACCOUNT_LIST" falls
     * through and does nothing.
     */
    fun onApiTagResult(tag: String?) {
        when (tag) {
            RESEND_INVITATION -> resendInvitation()
            USER_ROLE -> fetchUserRole()
            INVITE_GUEST_USER -> submitInvite()
            UPDATE_GUEST_USER_TAG -> updateGuestUser()
            // Revoke goes through the view model instead of a direct API call. It needs both
            // guestUser and selectedRole, which only exist in edit mode.
            REVOKE_GUEST_USER -> {
                dismissKeyboard()
                val guestUserId = StringUtils.parseLong(guestUser!!.guestUserId)
                viewModel.revokeGuestUser(selectedRole!!.roleId, guestUserId)
            }
        }
    }

    /**
     * The tags are handed to requestWithOptions and matched again in onApiTagResult, so every
     * value must stay distinct.
     */
    companion object {
        private const val REVOKE_GUEST_USER = "REVOKE_GUEST_USER"
        private const val UPDATE_GUEST_USER_TAG = "UPDATE_GUEST_USER_TAG"
        private const val INVITE_GUEST_USER = "INVITE_GUEST_USER"
        private const val USER_ROLE = "USER_ROLE"
        private const val RESEND_INVITATION = "RESEND_INVITATION"
        /**
         * Compared against the guest's status, ignoring case, to decide whether resending is
         * offered.
         */
        private const val STATUS_PENDING = "ML_Pending"
    }

    /**
     * Indices 4 to 6 are kept apart from 0 to 3, which are used for the buttons in onViewCreated.
     * Held as properties so the same instances are attached each time the view is built.
     */
    val accountClickListener = FragmentClickListener(this, 4)
    val roleClickListener = FragmentClickListener(this, 5)
    val accessPeriodClickListener = FragmentClickListener(this, 6)
    /**
     * Set only between onCreateView and onDestroyView. onViewCreated reads it with a non-null
     * assertion, which holds because the framework calls onCreateView first.
     */
    var binding: FragmentInviteUserBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentInviteUserBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to views that no longer exist while the fragment
        // itself may live on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The account list and the roles are fetched only for a logged-in user. The account list's tag is not
        // one of those that onApiTagResult re-runs.
        if (UserSession.isLoggedIn()) {
            dismissKeyboard()
            val api = viewModel.getApi()
            val params = hashMapOf<String, Any?>("UserID" to UserSession.getUserId())
            api.requestWithOptions("https://api.example/API/Account/GetInviteUserAccountNumber", "ACCOUNT_LIST", params)
            fetchUserRole()
        }

        // An empty string is skipped, leaving invite mode. A non-JSON string makes JSONObject
        // throw. The guest must be parsed before the fields below, because the account field's
        // click action depends on it.
        arguments?.getString("KEY_USER")?.takeIf { it.isNotEmpty() }?.apply {
            guestUser = GuestUser(JSONObject(this))
        }

        // Asserted non-null because onCreateView has just set it for this view.
        val binding = this.binding!!
        with(binding) {
            if (activity != null) {
                serviceAccountField = InputFieldController(requireActivity(), eltServiceAccount).apply {
                    setHintRes(com.pelnelio.intellismart.dgvcl.R.string.ML_account_Consumer_Number)
                    configureInputType(1, 1)
                    // In edit mode the account cannot be changed, so no click action is attached.
                    setClickAction(if (guestUser != null) null else accountClickListener)
                    applyEndIconConfig(
                        UiUtils.getStringResource(com.pelnelio.intellismart.dgvcl.R.string.scm_arrow_right),
                        color = AppUtils2.getTextColorPrimary(requireContext())
                    )
                    // The trailing argument is 0 here and 1 on the role field; the same filter
                    // class is used for both pickers.
                    addValidations(
                        KeyPresenceFilter(
                            this@GuestUserInviteFragment,
                            ResourceStrings.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_SERVICE_ACCOUNT_ERROR),
                            0
                        )
                    )
                }
                guestNameField = InputFieldController(requireActivity(), eltName).apply {
                    configureInputType(1, 1)
                    setMaxLength(100)
                    addValidations(
                        MessageValidator(
                            4,
                            ResourceStrings.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_DynamicForm_DynamicKey_265)
                        )
                    )
                    editText?.inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
                }
                // Digits only, capped at 10. The length rule of exactly 10 and the ten-slot mask
                // both reject any other count, so 9 typed digits fail validation.
                mobileNumberField = InputFieldController(requireActivity(), eltMobileNumber).apply {
                    configureInputType(3, 1)
                    setHint(ResourceStrings.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_SrvcRqust_txtbx_Contact))
                    setMaxLength(10)
                    addValidations(
                        MessageValidator(
                            4,
                            ResourceStrings.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_SrvcRqust_txtbx_Contact)
                        )
                    )
                    addValidations(
                        LengthValidation(
                            10,
                            10,
                            getResourceString(com.pelnelio.intellismart.dgvcl.R.string.ML_MyAccount_Msg_ValidPrimaryNo),
                            false,
                            0
                        )
                    )
                    addValidations(
                        MessageValidator(
                            false,
                            ResourceStrings.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_MyAccount_Msg_ValidPrimaryNo),
                            1
                        )
                    )
                    setMask("##########")
                }
                roleField = InputFieldController(requireActivity(), eltUserRole).apply {
                    configureInputType(1, 1)
                    setClickAction(roleClickListener)
                    applyEndIconConfig(
                        UiUtils.getStringResource(com.pelnelio.intellismart.dgvcl.R.string.scm_arrow_right),
                        color = AppUtils2.getTextColorPrimary(requireContext())
                    )
                    addValidations(
                        KeyPresenceFilter(
                            this@GuestUserInviteFragment,
                            ResourceStrings.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_Role),
                            1
                        )
                    )
                    // Setting the type to this flag alone drops any text class set by
                    // configureInputType, because it replaces the whole input type.
                    editText?.inputType = android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                }
                emailField = InputFieldController(requireActivity(), eltEmail).apply {
                    configureInputType(2, 1)
                    addValidations(
                        EmailValidator(
                            getResourceString(com.pelnelio.intellismart.dgvcl.R.string.ML_LoginSupport_Invalidtxtbx_Email_ID),
                            false
                        )
                    )
                    // Adds these symbols to the characters allowed in the email field so addresses
                    // such as a plus-tagged one can be typed.
                    applyAllowedChars("_@.+-%")
                }
                accessPeriodField = InputFieldController(requireActivity(), eltAccessPeriod).apply {
                    // The hint joins the access-period label and the optional label in
                    // parentheses, since the expiry may be left empty.
                    setHint("${getResourceString(com.pelnelio.intellismart.dgvcl.R.string.ML_AccessPeriod)}(${getResourceString(com.pelnelio.intellismart.dgvcl.R.string.ML_SERVICE_Place_Optional)})")
                    configureInputType(1, 1)
                    setClickAction(accessPeriodClickListener)
                    applyEndIconConfig(
                        UiUtils.getStringResource(com.pelnelio.intellismart.dgvcl.R.string.scm_T_icon_dark),
                        color = AppUtils2.getTextColorPrimary(requireContext()),
                        style = TextStyle.ICON
                    )
                }
                invitationDateField = InputFieldController(requireActivity(), eltInvitationDate).apply {
                    // Display only: the field shows today's date in invite mode or the original
                    // request date in edit mode, and is never edited.
                    inputLayout.isEnabled = false
                }
                // The clickable span covers only the terms label, which is appended to the submit
                // prompt, so taps elsewhere on the text do nothing.
                val s = getResourceString(com.pelnelio.intellismart.dgvcl.R.string.ML_Tap_Submit) + getResourceString(com.pelnelio.intellismart.dgvcl.R.string.ML_CONNECTME_Lbl_Terms)
                AppUtils.applyClickableSpan(
                    chkTermsAndCond,
                    fullText = s,
                    clickableText = getResourceString(com.pelnelio.intellismart.dgvcl.R.string.ML_CONNECTME_Lbl_Terms),
                    callback = TermsLinkListener(this@GuestUserInviteFragment, binding)
                )
            }
        }

        val currentGuest = guestUser
        with(binding) {
            if (currentGuest != null) {
                // Resend is offered only for pending invitations or request status 3
                if (currentGuest.status.equals(STATUS_PENDING, false) || currentGuest.requestStatus == 3) {
                    // Even for a pending invite, the resend link is hidden unless the user's role
                    // grants this access key.
                    if (AppUtils.hasRoleAccess("MyAccount.GuestUser.ResendButton.EditOnly"))
                        StringUtils.show(resendtv)
                    else
                        StringUtils.hide(resendtv)
                    AppUtils.underlineText(resendtv)
                } else {
                   resendtv.visibility = View.GONE
                }

                // Name, email and mobile are locked in edit mode, and updateGuestUser reads them
                // from the stored guest rather than from the fields.
                guestNameField?.disableEditing()
                emailField?.disableEditing()
                mobileNumberField?.disableEditing()

                guestNameField?.setTextInternal(currentGuest.name)
                emailField?.setTextInternal(currentGuest.email)
                mobileNumberField?.setTextInternal(currentGuest.mobilenumber)
                // The request date is converted from the app-wide pattern to the display pattern;
                // the parse and error behaviour are up to reformatDate.
                invitationDateField?.setTextInternal(
                    reformatDate(
                        currentGuest.requestDate,
                        AppUtils.getDateFormatPattern(),
                        "MMM dd, yyyy",
                        false
                    )
                )

                val formatPattern = "yyyy-MM-dd'T'HH:mm:ss"
                val expiry = currentGuest.accessPeriod
                // A blank or unparsable expiry becomes null, which leaves the access period field
                // empty and makes an update send an empty AccessExpiryDate. The parse uses the
                // device's default time zone.
                accessExpiryDate = if (StringUtils.isBlank(expiry)) null else try {
                    SimpleDateFormat(formatPattern, Locale.getDefault()).parse(expiry)
                } catch (e: Exception) {
                    null
                }
                accessExpiryDate?.let { accessPeriodField?.setTextInternal(formatDate("MMM dd, yyyy", it)) }

                if (currentGuest.serviceAccount != null) {
                    // Key and display text are both the account number, so the picker item shows
                    // the raw number.
                    val accountNumber = guestUser!!.serviceAccount?.getAccountNumber().orEmpty()
                    val displayNumber = guestUser!!.serviceAccount?.getAccountNumber().orEmpty()
                    serviceAddressItem = AddressItem(accountNumber, displayNumber)
                    serviceAccountField?.setTextInternal(displayNumber)
                }

                guestUserItem = AddressItem(guestUser!!.userRole.toString(), guestUser!!.roleName)
                // The role is rebuilt from the stored guest so that resend, revoke and update have
                // a role id without the role picker being opened.
                selectedRole = RoleItem(guestUser!!.userRole, guestUser!!.roleName)
                roleField?.setTextInternal(selectedRole!!.roleName)
                llButtonLayout.btnNext.text = ResourceStrings.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_ACCOUNT_Button_Update)
                llButtonLayout.btnCancel.text = ResourceStrings.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_Billing_lbl_Remove)
                StringUtils.show(tncContainer)
                tncAgreement.text = ResourceStrings.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_AppSettings_Update)

                // Update and remove each appear only if the user's role grants the matching access
                // key; invite mode shows both buttons unconditionally.
                if (AppUtils.hasRoleAccess("MyAccount.GuestUser.EditButton.EditOnly")) StringUtils.show(llButtonLayout.btnNext) else StringUtils.hide(llButtonLayout.btnNext)
                if (AppUtils.hasRoleAccess("MyAccount.GuestUser.RevokeButton.EditOnly")) StringUtils.show(llButtonLayout.btnCancel) else StringUtils.hide(llButtonLayout.btnCancel)
            } else {
                StringUtils.hide(resendtv)
                StringUtils.show(llButtonLayout.btnCancel)
                StringUtils.show(llButtonLayout.btnNext)
                // On a freshly created fragment serviceAddressItem is still null here, so the
                // field starts empty until an account is picked.
                serviceAccountField?.setTextInternal(serviceAddressItem?.getDisplayName())
                val sdf = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                // Today's date is formatted in a fixed GMT+05:30 zone, so near midnight it can
                // differ from the device's local date.
                sdf.timeZone = TimeZone.getTimeZone("GMT+05:30")
                invitationDateField?.setTextInternal(sdf.format(Date()))
                AppUtils.underlineText(tvTnC)
                llButtonLayout.btnNext.text = ResourceStrings.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_OTP_Btn_Submit)
                llButtonLayout.btnCancel.text = ResourceStrings.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_OTP_Btn_Cancel)
                StringUtils.show(tncContainer)
            }
            // Indices 0 to 3 go to the terms link, the primary button, the secondary button and
            // the resend link, in both modes.
            tvTnC.setOnClickListener(FragmentClickListener(this@GuestUserInviteFragment, 0))
            llButtonLayout.btnNext.setOnClickListener(FragmentClickListener(this@GuestUserInviteFragment, 1))
            llButtonLayout.btnCancel.setOnClickListener(FragmentClickListener(this@GuestUserInviteFragment, 2))
            resendtv.setOnClickListener(FragmentClickListener(this@GuestUserInviteFragment, 3))
        }
    }

    /**
     * Like submitInvite, it returns silently without a login response. It asserts selectedRole and
     * guestUser, so it is valid only in edit mode.
     */
    fun updateGuestUser() {
        val selectedAcc = UserSession.loginResponse ?: return
        dismissKeyboard()
        
        val userId = StringUtils.parseLong(selectedAcc.customerId)
        val role = selectedRole!!
        val guest = guestUser!!
        // The account and user type come from the stored guest, not from selectedAccount, because
        // the account picker is disabled in edit mode.
        val accountNo = guestUser!!.serviceAccount?.getAccountNumber().orEmpty()
        val consumerType = guestUser!!.serviceAccount?.getUserType().orEmpty()
        
        val expiry = accessExpiryDate?.let {
            formatDateUs("yyyy-MM-dd'T'HH:mm:ss", it)
        } ?: ""
        
        val api = viewModel.getApi()
        // Same endpoint as submitInvite, but RequestId carries the guest's id instead of 0. Name,
        // phone and email are the stored values, so only role and expiry can change.
        val params = hashMapOf<String, Any?>(
            "UtilityAccountNumber" to accountNo,
            "InvitePhoneNumber" to guest.mobilenumber,
            "GuestName" to guest.name,
            "RoleID" to role.roleId,
            "GuestEmailID" to guest.email,
            "AccessExpiryDate" to expiry,
            "UserID_From" to userId,
            "LanguageCode" to AppUtils2.getLanguageCode(),
            "RequestId" to guest.guestUserId,
            "UserType" to consumerType,
            "UserID" to UserSession.getUserId()
        )
        // Tagged UPDATE_GUEST_USER_TAG so onApiTagResult routes a repeat back here rather than to
        // submitInvite.
        api.requestWithOptions("https://api.example/API/Account/AddUpdateGuestAccessRequestUser", UPDATE_GUEST_USER_TAG, params)
    }
}
