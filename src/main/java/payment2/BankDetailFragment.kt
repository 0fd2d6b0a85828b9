/*
 * Runs a bank-account payment method form with a routing-number lookup, account holder and account
 * fields, account and ownership type pickers, and a billing-address block. onCreateView inflates
 * and binds the views, and onViewCreated then reads the action, sub-action, request type and any
 * saved payment method from the arguments. It builds one InputFieldController per field with its
 * validators, length limits and watchers, sets what is visible and how the buttons are labelled,
 * and requests the ACH types. The primary button runs submit, which checks the visible fields and
 * then saveFields, which copies the text into paymentMethodData and sends either an update
 * (sub-action 4) or the plain save request. Replies arrive through the LiveData observers set up
 * in observeViewModel, and dispatchApiTag resends a request by its tag.
 */
package payment2

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView

import app.address.AddressStore
import app.efficiency.ArgumentsHelper
import app.attachment.ClientActionSource
import autocomplete.AutoComplete
import app.base.BaseFragment
import app.base.ToolbarConfig
import com.pelnelio.scm.module.payment_method.callback.PaymentMethodActionListener
import password.validation.DataCallback
import password.validation.ValidationManager
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.pelnelio.scm.module.smart_form.model.AutoCompleteTableItemData
import databinding.FragmentBankDetailBinding
import ib.DialogTags
import app.features.FeatureFlags
import inputfilter.RestrictedCharsFilter
import icons.EyeIcon
import app.databinding.ButtonBarBinding
import app.ui.inputfield.InputFieldController
import model.BankRouting
import app.billing.model.PaymentMethod
import app.billing.model.RequestCodes
import network.request.BaseApiClient
import payment.PaymentApiClient
import factory.ViewModelLoader
import localization.ResourceStrings
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import app.callbacks.UserSession
import validators.LengthValidation
import validators.MessageValidator
import app.payment.PaymentViewModel
import views.ViewFinder

/**
 * Form for bank account payment method details:
 * routing number lookup, account holder / bank details, and billing address.
 */
class BankDetailFragment : BaseFragment() {
    /**
     * Set in createViewModel. observeViewModel and every request method read it, so
     * createViewModel must run before them, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PaymentViewModel

    companion object {
        /**
         * Passed as the last argument of every PendingIntentHolder built in showHelpPopup.
         */
        const val DEFAULT_MODE = 0
    }

    // ── Property declarations ────────────────────────────────────────────────

    // Validated input field controllers
    var routingNumberInput: InputFieldController? = null
    /**
     * Each controller is created in onViewCreated and wraps one bound view. They stay null before
     * that, which is why the methods below reach them through safe calls.
     */
    var confirmRoutingInput: InputFieldController? = null
    var accountHolderInput: InputFieldController? = null
    var bankNameInput: InputFieldController? = null
    var bankAccountInput: InputFieldController? = null
    var confirmBankAccountInput: InputFieldController? = null
    var bankAccountTypeInput: InputFieldController? = null
    var ownershipTypeInput: InputFieldController? = null
    var individualAccountType: DialogTags? = null
    var commercialAccountType: DialogTags? = null

    // Cross-component state shared with parent / API responses
    var bankRoutingData: BankRouting? = null
    /**
     * Set in onAttach from the parent fragment, or else from the host context. It stays null when
     * neither implements PaymentMethodActionListener.
     */
    var paymentSelectionCallback: PaymentMethodActionListener? = null
    /**
     * The billing first and last name fields. When they are empty at save time, saveFields fills
     * the names by splitting the account holder name.
     */
    var firstNameInput: InputFieldController? = null
    var lastNameInput: InputFieldController? = null
    var billingAddressInput: InputFieldController? = null
    var cityInput: InputFieldController? = null
    var stateInput: InputFieldController? = null
    var zipInput: InputFieldController? = null
    /**
     * Non-null only from the end of onCreateView until onDestroyView, so code that runs outside
     * that window must not dereference it.
     */
    var binding: FragmentBankDetailBinding? = null

    // Autocomplete item trackers
    var selectedItem: AutoCompleteTableItemData? = null
    var pendingItem: AutoCompleteTableItemData? = null

    // ── Required field declarations ─────────────────────────────────────────

    var action = 2
    /**
     * Both keep these defaults until onViewCreated reads the arguments. A subAction of 3, 4 or 5
     * chooses the add, edit or delete title, and 4 also switches submit, saveFields and
     * dispatchApiTag to the edit path.
     */
    var subAction = 3
    /**
     * Replaced by the payment method from the arguments when one is given. saveFields writes the
     * entered values into it, and returnResult sends it back.
     */
    var paymentMethodData: PaymentMethod = PaymentMethod()
    val paymentMethods = ArrayList<DialogTags>()
    val accountTypes = ArrayList<DialogTags>()        // individual / commercial entries

    // ── Optional field defaults ──────────────────────────────────────────────

    val noSelection = -1
    val requestType = 2

    // ── Listeners ────────────────────────────────────────────────────────────

    val accountTypeWatcher = CopyPasteCallback(this, 0)
    /**
     * Attached in onViewCreated as the click action of the account-type picker, so a tap on that
     * field is handled here rather than by typing.
     */
    val accountTypeChangeListener = BankAccountClickListener(this, 1)
    val label = ""

    // ── toolbarConfig ───────────────────────────────────────────────────────

    override fun getToolbarConfig(): ToolbarConfig {
        // Example: a subAction of 5 gives the delete title, and any value outside 3 to 5 falls
        // back to the generic payment-mode title.
        val title = when (subAction) {
            4 -> getResourceString(R.string.ML_Edit_payment_method)
            5 -> getResourceString(R.string.ML_Delete_payment_method)
            3 -> getResourceString(R.string.ml_add_payment_method)
            else -> getResourceString(R.string.ML_Payment_Mode)
        }
        // With action 2, the title is ignored and the label comes from the request type: 1 or 3
        // gives "add payment method", and any other value gives "other payment method". Example:
        // action 1 with subAction 4 keeps the edit title.
        val label = if (action == 2) {
            val requestType = ArgumentsHelper.getRequestType(arguments)
            if (requestType == 1 || requestType == 3)
                getResourceString(R.string.ml_add_payment_method)
            else getResourceString(R.string.ML_Other_payment_method)
        } else title
        // Users who are not registered always see the payment-mode title, whatever the action and
        // sub-action are.
        return if (UserSession.isRegisteredUser()) {
            BaseFragment.createBackToolbar(this, label)
        } else {
            BaseFragment.createBackToolbar(this, ResourceStrings.getString(R.string.ML_Payment_Mode))
        }
    }

    // ── observeViewModel ─────────────────────────────────────────────────────

    override fun observeViewModel() {
        // Each stream gets its own PaymentObserver, told apart by an index from 0 to 5. The
        // lifecycle owner is the fragment itself, so these observers last for the fragment's
        // lifetime and not just its view's.
        viewModel.achTypes.observe(this, PaymentObserver(this, 0))
        viewModel.routingNumber.observe(this, PaymentObserver(this, 1))
        viewModel.tokenData.observe(this, PaymentObserver(this, 2))
        viewModel.updateResult.observe(this, PaymentObserver(this, 3))
        viewModel.deleteResult.observe(this, PaymentObserver(this, 4))
        viewModel.errorLiveData.observe(this, PaymentObserver(this, 5))
    }

    // ── createViewModel ──────────────────────────────────────────────────────

    override fun createViewModel() {
        // The ViewModel is scoped by ViewModelLoader to this fragment, so the same instance is
        // returned while the fragment lives.
        viewModel = ViewModelLoader(this).get(PaymentViewModel::class.java)
    }

    // ── Save the payment method ──────────────────────────────────────────────

    fun updatePaymentMethod() {
        // Builds the save request: buildBankAccountParams fills an empty map from the customer
        // number and the current payment method. The map is then sent under
        // UPDATE_PAYMENT_METHOD_TAG, the tag dispatchApiTag uses to send it again.
        val vm = viewModel
        val pm = paymentMethodData
        // With no service address the customer number falls back to an empty string.
        val address = AddressStore.getServiceAddress()?.customerNumber ?: ""
        val apiClient = vm.paymentClient
        val body = HashMap<String, Any?>()
        PaymentApiClient.buildBankAccountParams(address, pm, body)
        BaseApiClient.requestWithOptions(
            apiClient, "https://api.utility.example/PaymentAdapter/api/Profile/Bank",
            "UPDATE_PAYMENT_METHOD_TAG", body
        )
    }

    // ── Submit: check the fields shown, then save ────────────────────────────

    /** The primary button: checks the fields shown (an edit shows only the holder and type), then saves. */
    fun submit() {
        // An edit hides the confirmation fields, so only the holder name and account type are
        // checked. An add or delete checks all seven bank fields. The billing-address controllers
        // are in neither list.
        val fields = if (subAction == 4) listOf(accountHolderInput, bankAccountTypeInput)
        else listOf(routingNumberInput, confirmRoutingInput, accountHolderInput, bankNameInput, bankAccountInput, confirmBankAccountInput, bankAccountTypeInput)
        // The listener is assigned before setValidationArray receives the validators, so it is in
        // place when they are handed over. Its submit callback ignores the list it is given and
        // goes straight to saveFields.
        ValidationManager(requireContext()).apply {
            listener = object : DataCallback {
                override fun submit(list: ArrayList<*>) = saveFields()
            }
            // mapNotNull drops both controllers that were never created and controllers with no
            // validator, so missing fields are left out and do not throw.
            setValidationArray(*fields.mapNotNull { it?.validator }.toTypedArray())
        }
    }

    /** Puts the checked fields into [paymentMethodData] and saves it: an edit updates the saved account (its token), else a new one is added. */
    private fun saveFields() {
        // Returns the trimmed text, or an empty string if the controller, its EditText or its text
        // is null.
        fun text(field: InputFieldController?) = field?.editText?.text?.toString()?.trim().orEmpty()
        paymentMethodData.apply {
            // Every save marks the method with payment type 2, whatever it held before.
            paymentType = 2
            // In edit mode the routing number, account number and bank name are not validated, so
            // the values loaded from the arguments are kept.
            if (subAction != 4) {
                routingNumber = routingNumberInput?.getMaskedValue().orEmpty()
                bankAccountNum = text(bankAccountInput)
                bankName = text(bankNameInput)
            }
            // customerName always mirrors the holder name that was just read.
            accountHolderName = text(accountHolderInput)
            customerName = accountHolderName
            // Example: for the holder "A B C" with empty name fields, the first name becomes "A"
            // and the last name becomes "B C". For "A" alone, the first name is "A" and the last
            // name is empty, because substringBefore returns the whole string when there is no
            // space.
            firstName = text(firstNameInput).ifEmpty { accountHolderName.substringBefore(' ') }
            lastName = text(lastNameInput).ifEmpty { accountHolderName.substringAfter(' ', "") }
            achType = accountType
        }
        // The same edit-or-add choice is made in dispatchApiTag, so a retry takes the same
        // endpoint parameters as the first attempt.
        if (subAction == 4) updateBankAccount() else updatePaymentMethod()
    }

    // ── Return the payment method to the target fragment ─────────────────────

    fun returnResult() {
        // Request type 2 builds the result intent with the flag set to true. Every other request
        // type, including none, gets false.
        val requestType = ArgumentsHelper.getRequestType(arguments)
        val intent = if (requestType == 2)
            ArgumentsHelper.buildResultIntent(paymentMethodData, true)
        else
            ArgumentsHelper.buildResultIntent(paymentMethodData, false)
        // Nothing is delivered when there is no target fragment. The result code -1 is
        // Activity.RESULT_OK.
        val target = targetFragment
        if (target != null) target.onActivityResult(targetRequestCode, -1, intent)
    }

    // ── Load ACH type options ────────────────────────────────────────────────

    fun fetchAchTypes() {
        // The keyboard is dismissed first. The request is sent under the GET_ACH_TYPE tag with
        // isTFAEnable fixed to "false" in the query map.
        dismissKeyboard()
        val caller = viewModel.billRequestsProvider.get()
        val url = "https://api.utility.example/PaymentAdapter/api/Profile/GetAllAchType"
        val map = HashMap<String, String>()
        map.put("isTFAEnable", "false")
        BaseApiClient.requestWithQuery(caller, url, "GET_ACH_TYPE", null, map)
    }

    // ── Look up the bank for the entered routing number ──────────────────────

    fun fetchRoutingNumber() {
        dismissKeyboard()
        val vm = viewModel
        // Uses the controller's masked value, and sends an empty routing number when the field was
        // never created.
        val number = if (routingNumberInput != null)
            routingNumberInput!!.getMaskedValue()
        else
            ""
        val apiClient = vm.paymentClient
        val params = HashMap<String, Any?>()
        // The lookup carries the current language code next to the routing number.
        params["Languagecode"] = AppUtils2.getLanguageCode()
        params["RoutingNumber"] = number
        BaseApiClient.requestWithOptions(
            apiClient,
            "https://api.utility.example/API/Billing/GetBankRouting", "GET_ROUTING_NUMBER", params
        )
    }

    // ── Retries a request by its API tag ─────────────────────────────────────

    fun dispatchApiTag(apiTag: String?) {
        // Each tag matches the one sent by fetchRoutingNumber,
        // updatePaymentMethod/updateBankAccount or fetchAchTypes. A null or unknown tag does
        // nothing.
        when (apiTag) {
            "GET_ROUTING_NUMBER" -> fetchRoutingNumber()
            "UPDATE_PAYMENT_METHOD_TAG" -> if (subAction == 4) updateBankAccount() else updatePaymentMethod()
            "GET_ACH_TYPE" -> fetchAchTypes()
        }
    }

    // ── onAttach ─────────────────────────────────────────────────────────────

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        // The parent fragment wins over the host activity when both implement the listener.
        if (parent is PaymentMethodActionListener) {
            paymentSelectionCallback = parent as PaymentMethodActionListener
        } else if (context is PaymentMethodActionListener) {
            paymentSelectionCallback = context as PaymentMethodActionListener
        }
    }

    // ── onCreateView ─────────────────────────────────────────────────────────

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container. The cast throws ClassCastException if the
        // layout's root is not a ScrollView.
        val view = inflater.inflate(R.layout.fragment_bank_detail, container, false)
        val root = view as ScrollView
        // Fails when a required view is missing from the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val addr = ViewFinder.findChildViewById<ExSCMEditText>(view, R.id.billingAddress)
            ?: missingView(R.id.billingAddress)
        val first = ViewFinder.findChildViewById<ExSCMEditText>(view, R.id.billingFirstName)
            ?: missingView(R.id.billingFirstName)
        val last = ViewFinder.findChildViewById<ExSCMEditText>(view, R.id.billingLastName)
            ?: missingView(R.id.billingLastName)
        val byDefault = ViewFinder.findChildViewById<SCMCheckBox>(view, R.id.cbMakeDefaultMethod)
            ?: missingView(R.id.cbMakeDefaultMethod)
        val remember = ViewFinder.findChildViewById<SCMCheckBox>(view, R.id.cbRememberMeBank)
            ?: missingView(R.id.cbRememberMeBank)
        val holder = ViewFinder.findChildViewById<ExSCMEditText>(view, R.id.eltAccountHolderName)
            ?: missingView(R.id.eltAccountHolderName)
        val bnum = ViewFinder.findChildViewById<ExSCMEditText>(view, R.id.eltBankAccountNumber)
            ?: missingView(R.id.eltBankAccountNumber)
        val btype = ViewFinder.findChildViewById<ExSCMTextView>(view, R.id.eltBankAccountType)
            ?: missingView(R.id.eltBankAccountType)
        // Only checked for presence: this view is not kept, and the bank-name controller is bound
        // to eltBankName1 instead.
        ViewFinder.findChildViewById<ExSCMTextView>(view, R.id.eltBankName)
            ?: missingView(R.id.eltBankName)
        val bname2 = ViewFinder.findChildViewById<ExSCMTextView>(view, R.id.eltBankName1)
            ?: missingView(R.id.eltBankName1)
        val bnumc = ViewFinder.findChildViewById<ExSCMEditText>(view, R.id.eltConfirmBankAccountNumber)
            ?: missingView(R.id.eltConfirmBankAccountNumber)
        val rnumc = ViewFinder.findChildViewById<ExSCMEditText>(view, R.id.eltConfirmRoutingNumber)
            ?: missingView(R.id.eltConfirmRoutingNumber)
        val otype = ViewFinder.findChildViewById<ExSCMTextView>(view, R.id.eltOwnerShipTypeType)
            ?: missingView(R.id.eltOwnerShipTypeType)
        val bnum0 = ViewFinder.findChildViewById<ExSCMEditText>(view, R.id.eltRoutingNumber)
            ?: missingView(R.id.eltRoutingNumber)
        val city = ViewFinder.findChildViewById<ExSCMEditText>(view, R.id.icvBillingAddressCity)
            ?: missingView(R.id.icvBillingAddressCity)
        val city2 = ViewFinder.findChildViewById<ExSCMEditText>(view, R.id.icvBillingAddressCityZipCode)
            ?: missingView(R.id.icvBillingAddressCityZipCode)
        val state = ViewFinder.findChildViewById<ExSCMEditText>(view, R.id.icvBillingAddressState)
            ?: missingView(R.id.icvBillingAddressState)
        val l1 = ViewFinder.findChildViewById<LinearLayout>(view, R.id.llBillingAddress)
            ?: missingView(R.id.llBillingAddress)
        val l2 = ViewFinder.findChildViewById<View>(view, R.id.llButtonLayout)
            ?: missingView(R.id.llButtonLayout)
        // Binds the included button layout, giving access to the primary and cancel buttons used
        // in onViewCreated.
        val bar = ButtonBarBinding.bind(l2)
        // Checked for presence only; the charges container is not passed to the binding.
        ViewFinder.findChildViewById<LinearLayout>(view, R.id.llCharges)
            ?: missingView(R.id.llCharges)
        val t1 = ViewFinder.findChildViewById<SCMTextView>(view, R.id.tvProcessingFee)
            ?: missingView(R.id.tvProcessingFee)
        // The argument order must match the binding constructor. The root ScrollView is passed for
        // two parameters.
        binding = FragmentBankDetailBinding(
            root, root, addr, first, last, byDefault, remember, holder, bnum, btype,
            bname2, bnumc, rnumc, otype, bnum0, city, city2, state, l1, bar, t1
        )
        return root
    }

    // ── onDestroyView ────────────────────────────────────────────────────────

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held. The controllers created
        // earlier still refer to their old views until onViewCreated runs again.
        binding = null
    }

    // ── onViewCreated ────────────────────────────────────────────────────────

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The arguments are read first because the field rules, visibility and button labels below
        // all depend on action, subAction and the request type. A missing sub-action defaults to
        // 3, the add case.
        action = ArgumentsHelper.getActionMode(arguments)
        subAction = arguments?.getInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3) ?: 3
        val methodData = ArgumentsHelper.getPaymentMethod(arguments)
        // Without a payment method in the arguments, the empty default PaymentMethod stays in
        // place.
        if (methodData != null) paymentMethodData = methodData

        // Populate account-type options
        accountTypes.addAll(
            listOf(
                DialogTags("1", ResourceStrings.getString(R.string.ML_Individual)),
                DialogTags("2", ResourceStrings.getString(R.string.ML_Commercial))
            )
        )
        // Safe only because onCreateView has just assigned the binding.
        val b = binding!!

        // ── Routing number field ──────────────────────────────────────────────
        routingNumberInput = InputFieldController(requireActivity(), b.eltRoutingNumber).apply {
            // A maximum length of 9 plus a LengthValidation with both bounds at 9 allow only
            // exactly nine characters. Shorter input fails validation and longer input cannot be
            // typed.
            configureInputType(7, 1)
            addValidations(
                MessageValidator(
                    4,
                    ResourceStrings.getString(R.string.ml_my_account_span_errmsg_routing)
                )
            )
            addValidations(
                LengthValidation(
                    9,
                    9,
                    ResourceStrings.getString(R.string.ml_account_txt_routing)
                )
            )
            maxLength = 9
            // The info end icon routes its click to BankAccountClickListener with index 3, the
            // same listener class the cancel button uses with index 2.
            setEndIcon(
                ResourceStrings.getString(R.string.scm_info_icon),
                BankAccountClickListener(
                    this@BankDetailFragment,
                    3
                ),
                AppUtils2.getTextColorPrimary(requireContext()),
                EyeIcon.eyeOn
            )
            // A ValidationWatcher with index 1 carries the routing-mismatch message. The confirm
            // field uses the same message with index 2.
            addValidations(
                ValidationWatcher(
                    this@BankDetailFragment,
                    ResourceStrings.getString(R.string.ML_Confirm_RoutingNumberDoNotMatch),
                    1
                )
            )
        }

        // Existing account number: watch routing number edits and block copy/paste
        if (!StringUtils.isEmpty(paymentMethodData.accountNumber)) {
            // Only when the saved method already has an account number does the routing field get
            // an input watcher and a copy/paste block.
            routingNumberInput?.addWatcher(InputWatcher(this, 0))
            routingNumberInput?.setupCopyPasteBlock()
        }
        // Set accessibility label on info icon
        routingNumberInput?.inputLayout
            ?.setEndIconContentDescription(
                getResourceString(R.string.ML_Msg_Information)
            )

        // ── Confirm routing number ────────────────────────────────────────────
        confirmRoutingInput = InputFieldController(requireActivity(), b.eltConfirmRoutingNumber).apply {
            // The confirm field always blocks copy and paste, so the routing number has to be
            // typed a second time.
            configureInputType(3, 1)
            addValidations(
                MessageValidator(
                    4,
                    ResourceStrings.getString(R.string.ml_my_account_span_errmsg_routing)
                )
            )
            addValidations(
                ValidationWatcher(
                    this@BankDetailFragment,
                    ResourceStrings.getString(R.string.ML_Confirm_RoutingNumberDoNotMatch),
                    2
                )
            )
            addValidations(
                LengthValidation(
                    9,
                    9,
                    ResourceStrings.getString(R.string.ml_account_txt_routing)
                )
            )
            maxLength = 9
            // Index 1 here, while the routing field's watcher in the saved-account case uses index
            // 0.
            addWatcher(InputWatcher(this@BankDetailFragment, 1))
            setupCopyPasteBlock()
        }

        // ── Account holder name ───────────────────────────────────────────────
        accountHolderInput = InputFieldController(requireActivity(), b.eltAccountHolderName).apply {
            addValidations(
                MessageValidator(
                    4,
                    ResourceStrings.getString(R.string.ml_account_lbl_holdername)
                )
            )
            configureInputType(10, 1)
            // RestrictedCharsFilter is paired with the extra characters underscore, hyphen,
            // ampersand, plus and space.
            filter = RestrictedCharsFilter(1)
            applyAllowedChars("_-&+ ")
            maxLength = 30
            setupCopyPasteBlock()
        }

        // ── Bank name ─────────────────────────────────────────────────────────
        bankNameInput = InputFieldController(requireActivity(), b.eltBankName1).apply {
            // The bank name must be between 1 and 50 characters by validation. No maxLength is set
            // on this field.
            configureInputType(1, 1)
            addValidations(
                MessageValidator(
                    4,
                    ResourceStrings.getString(R.string.ml_account_lbl_bankname)
                ),
                LengthValidation(
                    1,
                    50,
                    ResourceStrings.getString(R.string.ml_account_lbl_bankname)
                )
            )
            setHint(ResourceStrings.getString(R.string.ml_account_lbl_bankname))
        }

        // ── Bank account number ───────────────────────────────────────────────
        bankAccountInput = InputFieldController(requireActivity(), b.eltBankAccountNumber).apply {
            addValidations(
                MessageValidator(
                    4,
                    ResourceStrings.getString(R.string.ml_account_lbl_bankaccount)
                )
            )
            addValidations(
                MessageValidator(
                    1,
                    ResourceStrings.getString(R.string.ml_account_lbl_bankaccount)
                )
            )
            // The account number is accepted at 3 to 17 characters.
            addValidations(
                LengthValidation(
                    3,
                    17,
                    ResourceStrings.getString(R.string.ml_account_lbl_bankaccount)
                )
            )
            // Only a saved account number changes the input type, caps typing at 17 characters and
            // blocks copy/paste. A new entry relies on the LengthValidation alone for its upper
            // bound.
            if (!StringUtils.isEmpty(paymentMethodData.accountNumber)) {
                configureInputType(7, 1)
                maxLength = 17
                setupCopyPasteBlock()
            }
        }

        // ── Confirm bank account number ────────────────────────────────────────
        confirmBankAccountInput = InputFieldController(requireActivity(), b.eltConfirmBankAccountNumber).apply {
            addValidations(
                MessageValidator(
                    4,
                    ResourceStrings.getString(R.string.ml_account_lbl_bankaccount)
                )
            )
            addValidations(
                MessageValidator(
                    1,
                    ResourceStrings.getString(R.string.ml_account_lbl_bankaccount)
                )
            )
            addValidations(
                LengthValidation(
                    3,
                    17,
                    ResourceStrings.getString(R.string.ml_account_lbl_bankaccount)
                )
            )
            // A ValidationWatcher with index 3 carries the account-number mismatch message for
            // this confirmation field.
            addValidations(
                ValidationWatcher(
                    this@BankDetailFragment,
                    ResourceStrings.getString(R.string.ML_Confirm_BankAccountDoNotMatch),
                    3
                )
            )
            configureInputType(3, 1)
            // Unlike the primary account field, the confirmation field always caps typing at 17
            // and blocks copy/paste.
            maxLength = 17
            setupCopyPasteBlock()
        }

        // ── Account type picker ───────────────────────────────────────────────
        bankAccountTypeInput = InputFieldController(requireActivity(), b.eltBankAccountType).apply {
            // Shown as a picker with a right-arrow end icon and no eye toggle. Its
            // ValidationWatcher uses index 4, and the ownership picker uses the same message with
            // index 5.
            configureInputType(1, 1)
            applyEndIconConfig(
                ResourceStrings.getString(R.string.scm_arrow_right),
                treeColor = AppUtils2.getColor(
                    requireActivity(),
                    R.attr.scmArrowColor
                ),
                eye = EyeIcon.eyeOff
            )
            addValidations(
                ValidationWatcher(
                    this@BankDetailFragment,
                    ResourceStrings.getString(R.string.ml_dynamicform_dynamickey_154),
                    4
                )
            )
        }

        // ── Ownership type picker ─────────────────────────────────────────────
        ownershipTypeInput = InputFieldController(requireActivity(), b.eltOwnerShipTypeType).apply {
            configureInputType(1, 1)
            applyEndIconConfig(
                ResourceStrings.getString(R.string.scm_arrow_right),
                treeColor = AppUtils2.getColor(
                    requireActivity(),
                    R.attr.scmArrowColor
                ),
                eye = EyeIcon.eyeOff
            )
            addValidations(
                ValidationWatcher(
                    this@BankDetailFragment,
                    ResourceStrings.getString(R.string.ml_dynamicform_dynamickey_154),
                    5
                )
            )
        }

        // ── Processing fee ────────────────────────────────────────────────────
        val feeText = ResourceStrings.getString(R.string.ml_billing_span_processingfee)
            .replace("XXXXX", "2.5", false)
            .replace("YYYY", "10000.00", false)
        // The localized fee string gets the fixed values 2.5 and 10000.00 in its XXXXX and YYYY
        // placeholders.
        b.tvProcessingFee.setText(feeText)

        // ── Make-default checkbox ─────────────────────────────────────────────
        b.cbMakeDefaultMethod.setChecked(paymentMethodData.isDefault)

        // ── First name ────────────────────────────────────────────────────────
        val requestType = ArgumentsHelper.getRequestType(arguments)
        // Request type 2 labels the first name as optional, and only request type 1 adds a
        // required validator. Example: request type 3 shows the plain label with no validator.
        val fNameLabel = if (requestType == 2)
            "${ResourceStrings.getString(R.string.ML_CONNECTME_Lbl_FName)} (" +
                "${ResourceStrings.getString(R.string.ML_SERVICE_Place_Optional)})"
        else
            ResourceStrings.getString(R.string.ML_CONNECTME_Lbl_FName)
        firstNameInput = InputFieldController(requireActivity(), b.billingFirstName).apply {
            configureInputType(10, 1)
            applyAllowedChars("_-&+ ")
            setHint(fNameLabel)
            maxLength = 30
            if (requestType == 1) {
                addValidations(
                    MessageValidator(
                        4,
                        ResourceStrings.getString(R.string.ML_CONNECTME_Lbl_FName)
                    )
                )
            }
        }

        // ── Last name ─────────────────────────────────────────────────────────
        lastNameInput = InputFieldController(requireActivity(), b.billingLastName).apply {
            configureInputType(10, 1)
            applyAllowedChars("_-&+ ")
            setHint(ResourceStrings.getString(R.string.ML_SrvcRqust_txtbx_LastName))
            // The last name always has a required validator, whatever the request type.
            addValidations(
                MessageValidator(
                    4,
                    ResourceStrings.getString(R.string.ML_SrvcRqust_txtbx_LastName)
                )
            )
            maxLength = 30
        }

        // ── Billing address ───────────────────────────────────────────────────
        billingAddressInput = InputFieldController(requireActivity(), b.billingAddress).apply {
            configureInputType(11, 1)
            applyAllowedChars("_-&+ ")
            setHint(ResourceStrings.getString(R.string.ml_address_new))
            applyAllowedChars("&_-+., ")
            // The billing address allows up to 50 characters and is required by its
            // MessageValidator.
            maxLength = 50
            addValidations(
                MessageValidator(
                    4,
                    ResourceStrings.getString(R.string.ml_address_new)
                )
            )
        }

        // ── City ──────────────────────────────────────────────────────────────
        cityInput = InputFieldController(requireActivity(), b.icvBillingAddressCity).apply {
            configureInputType(11, 1)
            applyAllowedChars("_-&+() ")
            setHint(ResourceStrings.getString(R.string.ML_Register_Lbl_City))
            addValidations(
                MessageValidator(
                    4,
                    ResourceStrings.getString(R.string.ML_Register_Lbl_City)
                )
            )
            maxLength = 50
            // The city gets a ValidationWatcher with index 6 on top of its required check and
            // 50-character cap.
            addValidations(
                ValidationWatcher(
                    this@BankDetailFragment,
                    ResourceStrings.getString(R.string.ML_Register_Lbl_City),
                    6
                )
            )
        }

        // ── State ─────────────────────────────────────────────────────────────
        stateInput = InputFieldController(requireActivity(), b.icvBillingAddressState).apply {
            configureInputType(1, 1)
            // Only ASCII letters are allowed, with allCaps set. Together with LengthValidation(2,
            // 2) and a maximum length of 2, the state must be exactly two letters.
            applyAllowedChars("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ", allCaps = true)
            setHint(ResourceStrings.getString(R.string.ML_MakeOTP_txt_State))
            addValidations(
                MessageValidator(
                    4,
                    ResourceStrings.getString(R.string.ML_SrvcRqust_txtbx_Static)
                )
            )
            addValidations(
                LengthValidation(
                    2,
                    2,
                    ResourceStrings.getString(R.string.ML_SrvcRqust_txtbx_Static)
                )
            )
            addValidations(
                ValidationWatcher(
                    this@BankDetailFragment,
                    ResourceStrings.getString(R.string.ML_SrvcRqust_txtbx_Static),
                    0
                )
            )
            maxLength = 2
        }

        // ── Zip code ──────────────────────────────────────────────────────────
        zipInput = InputFieldController(requireActivity(), b.icvBillingAddressCityZipCode).apply {
            setHint(ResourceStrings.getString(R.string.ML_MakeOTP_txt_Zip))
            configureInputType(3, 1)
            addValidations(
                MessageValidator(
                    4,
                    ResourceStrings.getString(R.string.ML_CONNECTME_Txt_MailZipVal)
                )
            )
            addValidations(
                MessageValidator(
                    1,
                    ResourceStrings.getString(R.string.ML_CONNECTME_Txt_MailZipVal)
                )
            )
            // Minimum and maximum both come from getZipCodeMaxLength, so the zip code must be
            // exactly that long, and typing stops at the same length.
            addValidations(
                LengthValidation(
                    AppUtils2.getZipCodeMaxLength(),
                    AppUtils2.getZipCodeMaxLength(),
                    ResourceStrings.getString(R.string.ML_CONNECTME_Txt_MailZipVal)
                )
            )
            maxLength = AppUtils2.getZipCodeMaxLength()
        }

        // ── Remember-me checkbox visibility ───────────────────────────────────
        val isAddRequest = RequestCodes.addRequestTypes.contains(ArgumentsHelper.getRequestType(arguments))
        if (!isAddRequest && subAction != 4 && subAction != 3) {
            StringUtils.hide(b.cbRememberMeBank)
        } else {
            StringUtils.hide(b.cbRememberMeBank)
        }
        if (FeatureFlags.isEnabled("MyAccount.PaymentInfo") &&
            AppUtils.hasRoleAccess("MyAccount.PaymentInformation.Access")
        ) {
            if (ArgumentsHelper.getRequestType(arguments) == 2) {
                StringUtils.hide(b.cbRememberMeBank)
            }
        } else {
            StringUtils.hide(b.cbRememberMeBank)
        }
        // Hide confirmation fields in edit mode
        if (subAction == 4) {
            StringUtils.hide(b.eltConfirmRoutingNumber)
            StringUtils.hide(b.eltConfirmBankAccountNumber)
        } else {
            StringUtils.show(b.eltConfirmRoutingNumber)
            StringUtils.show(b.eltConfirmBankAccountNumber)
        }

        // ── Button bar ────────────────────────────────────────────────────────
        val bar = b.llButtonLayout
        (bar.primaryButton as SCMButton).setOnClickListener { submit() }
        (bar.cancelButton as SCMButton).setOnClickListener(
            BankAccountClickListener(this, 2)
        )

        // Account-type picker click
        bankAccountTypeInput?.setClickAction(accountTypeChangeListener)

        // ── Billing address visibility and button labels per action ───────────
        if (action == 2) {
            // With action 2, registered users see the billing address, and the primary button
            // reads Add for add request types or Next otherwise.
            if (UserSession.isRegisteredUser()) {
                StringUtils.show(b.llBillingAddress)
                if (RequestCodes.addRequestTypes.contains(ArgumentsHelper.getRequestType(arguments))) {
                    (bar.primaryButton as SCMButton).setText(ResourceStrings.getString(R.string.ML_CommonAdd))
                } else {
                    (bar.primaryButton as SCMButton).setText(ResourceStrings.getString(R.string.ML_UserRegistration_Btn_Next))
                }
            } else {
                // Errors are cleared on the address fields before the block is hidden, so no error
                // state is left on fields the user cannot see.
                firstNameInput?.clearErrors()
                lastNameInput?.clearErrors()
                billingAddressInput?.clearErrors()
                cityInput?.clearErrors()
                stateInput?.clearErrors()
                zipInput?.clearErrors()
                StringUtils.hide(b.llBillingAddress)
                (bar.primaryButton as SCMButton).setText(ResourceStrings.getString(R.string.ML_Common_Navigation_done))
            }
        } else {
            // Action 1 hides the address, and only edit or an add by a registered user shows it
            // again. A delete keeps it hidden. Actions other than 1 and 2 leave visibility and
            // labels as the layout set them.
            if (action == 1) {
                StringUtils.hide(b.llBillingAddress)
                when (subAction) {
                    5 -> {
                        (bar.primaryButton as SCMButton).setText(ResourceStrings.getString(R.string.ML_Remove_Bank))
                    }

                    4 -> {
                        StringUtils.show(b.llBillingAddress)
                        (bar.primaryButton as SCMButton).setText(ResourceStrings.getString(R.string.ML_ACCOUNT_Button_Update))
                    }

                    3 -> {
                        if (UserSession.isRegisteredUser()) StringUtils.show(b.llBillingAddress)
                        (bar.primaryButton as SCMButton).setText(ResourceStrings.getString(R.string.ML_CommonAdd))
                    }
                }
                (bar.cancelButton as SCMButton).setText(ResourceStrings.getString(R.string.ML_Common_Navigation_cancel))
            }
        }

        // The ACH types are requested each time the view is created, after all controllers exist.
        fetchAchTypes()
        trackUserBehavior(
            "Account", "Payment Information",
            "Click_BankAccount_DisplayFields", "ACC_01_01_50", ""
        )
    }

    // ── showHelpPopup ────────────────────────────────────────────────────────

    fun showHelpPopup(controller: InputFieldController?, helpId: String) {
        // The popup background is filled with the theme's app bar color.
        val color = AppUtils2.getColor(
            requireContext(),
            R.attr.appBarColor
        )
        val drawable = ColorDrawable(color)
        val clientSource = ClientActionSource(
            requireActivity(),
            helpId, this, "BankDetailFragment"
        )
        // The holder carries the help id, the field's controller and this fragment, with
        // DEFAULT_MODE as its mode.
        val holder = PendingIntentHolder(helpId, controller, this, DEFAULT_MODE)
        // The popup anchors to the controller's EditText. A null controller passes null to
        // AutoComplete.attach.
        val popup = AutoComplete.attach(controller?.editText)
        popup.background = drawable
        popup.clientActionSource = clientSource
        popup.pendingIntentHolder = holder
        popup.show()
    }

    // ── Bank update request with customer reference ──────────────────────────

    fun updateBankAccount() {
        val vm = viewModel
        val accessToken = StringUtils.sanitize(UserSession.paymentToken?.accessToken)
        val addr = AddressStore.getServiceAddress()?.customerNumber ?: ""

        val api = vm.paymentClient
        val params = HashMap<String, Any?>()
        // Mode and CustomerRefNum are put into the map before buildBankAccountParams fills in the
        // rest. This extra reference is what separates the edit request from updatePaymentMethod,
        // which goes to the same endpoint under the same tag.
        params["Mode"] = 1
        params["CustomerRefNum"] = paymentMethodData.customerRefNum
        PaymentApiClient.buildBankAccountParams(addr, paymentMethodData, params)
        BaseApiClient.requestWithOptions(
            api,
            "https://api.utility.example/PaymentAdapter/api/Profile/Bank", "UPDATE_PAYMENT_METHOD_TAG", params
        )
    }

    // ── Populate bank name from routing lookup ───────────────────────────────

    fun setBankRoutingText() {
        // Fills the bank name from the last routing lookup. It writes an empty name when there is
        // no routing data, and does nothing when the bank-name field was never created.
        if (bankNameInput != null) {
            val name = bankRoutingData?.bankName ?: ""
            bankNameInput!!.setTextInternal(name)
        }
    }
}
