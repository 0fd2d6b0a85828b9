/*
 * Shows a payment screen with an account's details and collects an amount, a contact number and an
 * optional email. onAttach reads a PaymentRecord from the stepper data into payBillData.
 * onCreateView inflates the layout and binds every required view into binding, and throws if any
 * is absent. onViewCreated then wraps those views in InputFieldController instances, fills them
 * from payBillData, and wires the click, focus and network listeners. The account's paymentMode
 * text, "0" or "1", decides how the balance and amount fields behave, and onDestroy unregisters
 * the network snackbar that onViewCreated registered.
 */
package app.billing2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.payment.PaymentPlanHost
import app.billing.PaymentRecord
import app.billing3.BillingPaymentViewModel
import app.billing4.BillingViewModel
import app.footprint.FootprintCallbacks
import app.income.IncomeViews
import app.observer.ResponseObserver
import app.ui.FocusListener
import app.ui.inputfield.InputFieldController
import buttonbar.ButtonBarBinding
import icons.EyeIcon
import app.callbacks.AppUtils
import app.callbacks.formatNowInIst
import app.callbacks.NetworkSnackbar
import app.callbacks.UserSession
import app.callbacks.AppUtils2
import validators.MessageValidator
import validators.LengthValidation
import app.validators.MinAmountValidator
import app.emailvalidators.EmailValidator
import localization.ResourceStrings
import app.prefs.PreferenceHelper
import app.callbacks.StringUtils
import com.braintreepayments.api.k_2
import java.text.DecimalFormat

/**
 * Serves as PaymentPlanHost by supplying rechargeMessage, and as the click listener for the four
 * preset amount views, which onViewCreated attaches to this fragment.
 */
class PreLoginMakePaymentFragment : BaseFragment(), PaymentPlanHost, View.OnClickListener {

    /**
     * Assigned only in onCreateView, once every required view is found. Reading it before then
     * throws UninitializedPropertyAccessException, so onClick and onViewCreated depend on
     * onCreateView having returned normally.
     */
    lateinit var binding: IncomeViews
    /**
     * Set in initViewModels. observeViewModel and the meter status request at the end of
     * onViewCreated both read it, so initViewModels must run before either one.
     */
    private lateinit var viewHomeModel: BillingViewModel
    /**
     * These controllers stay null until onViewCreated builds them. Every use goes through ?., so a
     * call made earlier, such as setAmountText, does nothing.
     */
    private var accountNumberField: InputFieldController? = null
    private var consumerNameField: InputFieldController? = null
    var contactField: InputFieldController? = null
    var emailField: InputFieldController? = null
    private var currentBalanceField: InputFieldController? = null
    private var meterStatusField: InputFieldController? = null
    var amountField: InputFieldController? = null
    /**
     * Filled in onAttach only when the stepper data is a PaymentRecord. Otherwise it stays null,
     * and each payBillData?.account lookup in onViewCreated falls back to its empty or default
     * branch.
     */
    var payBillData: PaymentRecord? = null

    private var pendingAmount: String = ""
    /**
     * Created and registered in onViewCreated. It stays null if construction throws there, and
     * onDestroy then has nothing to unregister.
     */
    private var networkSnackbar: NetworkSnackbar? = null

    override fun observeViewModel() {
        // Meter status results go to a ResponseObserver bound to this fragment as the lifecycle
        // owner. The request that produces them is made at the end of onViewCreated, and only for
        // paymentMode "1".
        viewHomeModel.meterStatus.observe(this, ResponseObserver(this,7))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // initializeFragment runs before the stepper data is read, so that data is read only after
        // the fragment's own setup.
        initializeFragment()
        // The type check guards the cast below. Stepper data of any other type, or none, leaves
        // payBillData null instead of throwing.
        if (getStepperData() is PaymentRecord) {
            val data = getStepperData() as Any
            payBillData = data as PaymentRecord?
        }
    }

    override fun initViewModels() {
        ViewModelProvider(this).get(BillingPaymentViewModel::class.java)
        // ViewModelProvider(this) scopes the model to this fragment, so repeated calls for the
        // same fragment return the same BillingViewModel instance.
        viewHomeModel = ViewModelProvider(this).get(BillingViewModel::class.java)
    }

    override fun getToolbarConfig(): ToolbarConfig {
        // The back toolbar's title comes from the same string resource that onViewCreated puts on
        // the submit button.
        return createBackToolbar(
            ResourceStrings.getString(R.string.ML_MakeOTP_BtnSubmit)
        )
    }

    override val rechargeMessage: String get() {
        // A logged-in session reads the text through ResourceStrings. Any other session reads it
        // through getResourceString.
        val rechargeMsg =       if (UserSession.isLoggedIn()) ResourceStrings.getString(R.string.ML_PrepayBill_Msg_Recharge) else getResourceString(R.string.ML_PrepayBill_Msg_Recharge)
        return rechargeMsg

    }

    //--------------------------------------------

    fun setAmountText(amount: Int) {
        // The pattern always gives two decimal places, so 500 becomes "500.00" and 2000 becomes
        // "2000.00".
        val decimalFormat = DecimalFormat("#.00")
        val formatted = decimalFormat.format(amount).toString()
        // This does nothing when amountField is still null, which is the case before
        // onViewCreated.
        amountField?.setTextInternal(formatted)
    }

    override fun onClick(view: View?) {
        // All four preset views are reset to the customborder style before the click is handled,
        // so no earlier choice keeps its own styling.
        applyBorderStyle(binding.txtV100)
        applyBorderStyle(binding.txtV500)
        applyBorderStyle(binding.txtV1000)
        applyBorderStyle(binding.txtV2000)
        // The view id picks the preset. A null view or any other id leaves the amount field as it
        // was.
        when (view?.id) {
            R.id.txtV100 -> {
                applyBorderStyle(binding.txtV100)
                // Tracing the 100 preset: setAmountText(100) writes "100.00" into the amount
                // field.
                setAmountText(100)
            }

            R.id.txtV500 -> {
                applyBorderStyle(binding.txtV500)
                setAmountText(500)
            }

            R.id.txtV1000 -> {
                applyBorderStyle(binding.txtV1000)
                setAmountText(1000)
            }

            R.id.txtV2000 -> {
                applyBorderStyle(binding.txtV2000)
                setAmountText(2000)
            }
        }
    }

    //--------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated with a null root and attachToRoot false. The container is not
        // used, so the root's layout params are not resolved against it.
        val view = inflater.inflate(R.layout.prelogin_fragment_make_payment, null, false)
        // Id of the view currently being looked up, reported if it is missing
        var missingId = R.id.bottomCTA
        // Each lookup sits inside the previous null check. The first view that is missing skips
        // the rest and falls through to the throw below, with its id still in missingId.
        val bottomCTA = view.findViewById<View>(R.id.bottomCTA)
        if (bottomCTA != null) {
            // The bottom bar is an included layout, so it gets its own ButtonBarBinding, which
            // gives the submit and cancel buttons used in onViewCreated.
            var _bottomCTA = ButtonBarBinding.bind(bottomCTA)
            missingId = R.id.chkTermsAndCond
            var chkTermsAndCond = view.findViewById<SCMCheckBox>(R.id.chkTermsAndCond)
            if (chkTermsAndCond != null) {
                missingId = R.id.container
                var container = view.findViewById<ScrollView>(R.id.container)
                if (container != null) {
                    missingId = R.id.edtPrepaidAmount
                    var edtPrepaidAmount = view.findViewById<ExSCMEditText>(R.id.edtPrepaidAmount)
                    if (edtPrepaidAmount != null) {
                        missingId = R.id.icvPreLoginPaymentsEmailAddress
                        var icvPreLoginPaymentsEmailAddress = view.findViewById<ExSCMEditText>(R.id.icvPreLoginPaymentsEmailAddress)
                        if (icvPreLoginPaymentsEmailAddress != null) {
                            missingId = R.id.icvPreLoginPaymentsPrimaryPhone
                            var icvPreLoginPaymentsPrimaryPhone = view.findViewById<ExSCMEditText>(R.id.icvPreLoginPaymentsPrimaryPhone)
                            if (icvPreLoginPaymentsPrimaryPhone != null) {
                                missingId = R.id.icvaccountNumberAddress
                                var icvaccountNumberAddress = view.findViewById<ExSCMTextView>(R.id.icvaccountNumberAddress)
                                if (icvaccountNumberAddress != null) {
                                    missingId = R.id.icvconsumerName
                                    var icvconsumerName = view.findViewById<ExSCMTextView>(R.id.icvconsumerName)
                                    if (icvconsumerName != null) {
                                        missingId = R.id.icvcurrentbalance
                                        var icvcurrentbalance = view.findViewById<ExSCMTextView>(R.id.icvcurrentbalance)
                                        if (icvcurrentbalance != null) {
                                            missingId = R.id.icvmeterstatus
                                            var icvmeterstatus = view.findViewById<ExSCMTextView>(R.id.icvmeterstatus)
                                            if (icvmeterstatus != null) {
                                                // The root must be a CoordinatorLayout, or this cast
                                                // throws ClassCastException. The same root is passed
                                                // twice to IncomeViews below.
                                                var _view = view as CoordinatorLayout
                                                missingId = R.id.rdoGateWayId
                                                var rdoGateWayId = view.findViewById<LinearLayout>(R.id.rdoGateWayId)
                                                if (rdoGateWayId != null) {
                                                    missingId = R.id.txtV100
                                                    var txtV100 = view.findViewById<SCMTextView>(R.id.txtV100)
                                                    if (txtV100 != null) {
                                                        missingId = R.id.txtV1000
                                                        var txtV1000 = view.findViewById<SCMTextView>(R.id.txtV1000)
                                                        if (txtV1000 != null) {
                                                            missingId = R.id.txtV2000
                                                            var txtV2000 = view.findViewById<SCMTextView>(R.id.txtV2000)
                                                            if (txtV2000 != null) {
                                                                missingId = R.id.txtV500
                                                                var txtV500 = view.findViewById<SCMTextView>(R.id.txtV500)
                                                                if (txtV500 != null) {
                                                                    missingId = R.id.txtVDateId
                                                                    var txtVDateId = view.findViewById<SCMTextView>(R.id.txtVDateId)
                                                                    if (txtVDateId != null) {
                                                                        // The binding is built only after all eighteen views
                                                                        // are found. Returning here is the only way this
                                                                        // method ends without an exception.
                                                                        binding = IncomeViews(_view,_bottomCTA,chkTermsAndCond,container,edtPrepaidAmount,
                                                                            icvPreLoginPaymentsEmailAddress,icvPreLoginPaymentsPrimaryPhone,icvaccountNumberAddress,
                                                                            icvconsumerName,icvcurrentbalance,icvmeterstatus,_view,rdoGateWayId,txtV100,txtV1000,
                                                                            txtV2000,txtV500,txtVDateId)

                                                                        return _view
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
                            }
                        }
                    }
                }
            }
        }
        // The missing id is turned into its resource name so the exception names the first view
        // the layout lacks.
        var resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException((((("Missing required view with ID: ") + (resourceName ?:"")) )))
    }

    //--------------------------
    override fun onDestroy() {
        super.onDestroy()
        // Any exception from unregister is printed rather than rethrown, so super.onDestroy, which
        // has already run, is never undone by a failure here.
        try {
            networkSnackbar?.unregister()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        k_2.j("PreLoginMakePaymentFragment", "onResume called")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // -------------------------------------------------
        // SECURITY KEY
        // -------------------------------------------------

        val key = if (UserSession.isLoggedIn()) {
            // A logged-in session reads ENC_KEY, any other session reads PRELOGIN_ENC_KEY, and
            // both default to an empty string.
            PreferenceHelper.getSecurePreference("ENC_KEY", "") as String?

        } else {
            PreferenceHelper.getSecurePreference("PRELOGIN_ENC_KEY", "") as String?
        }
        var billData: UtilityBillingResponse? = null

        // -------------------------------------------------
        // SAFE BUNDLE HANDLING
        // -------------------------------------------------

        arguments?.let { bundle ->

            if (bundle.containsKey("KEY_CURRENT_BILL_DATA")) {
                // Gson parses the argument only when the key is present. A stored null string
                // falls back to "{}", which yields an object with default fields, and malformed
                // JSON makes Gson throw JsonSyntaxException.
                billData = Gson()
                    .fromJson(
                        bundle.getString("KEY_CURRENT_BILL_DATA", "{}"),
                        UtilityBillingResponse::class.java
                    )
            }
        }


        // -------------------------------------------------
        // AMOUNT FIELD
        // -------------------------------------------------

        amountField = InputFieldController(
            requireContext(),
            binding.edtPrepaidAmount
        ).apply {

            configureInputType(
                4,
                1
            )

            applyNumericRange(2,7)

            // The hint joins the amount label with the currency symbol in parentheses.
            setHint(
                "${getResourceString(R.string.ML_BILLING_Label_Amount)}(${AppUtils.currencyFormat})"
            )

            addValidations(
                MessageValidator(
                    4,
                    ResourceStrings.getString(R.string.ML_Recharge_Amount)
                )
            )

            addValidations(
                MessageValidator(
                    1,
                    getResourceString(R.string.ML_Recharge_Amount)
                )
            )

            // The lowest accepted amount depends on paymentMode. "1" allows 0.01, while "0", any
            // other value or a null mode requires 100.0.
            val minAmount =
                if (payBillData?.account?.paymentMode?.equals("1") == true) {
                    0.01
                } else {
                    100.0
                }

            // This validator holds the fixed floor chosen above. For paymentMode "1" accounts with
            // a plain positive last bill, the CURRENT BALANCE LOGIC adds a second
            // MinAmountValidator whose threshold is the bill amount.
            addValidations(
                MinAmountValidator(
                    getResourceString(R.string.ML_Prepaid_Recharge_MinAmt)
                ).apply {

                    threshold = minAmount
                    strict = true
                }
            )
        }

        // -------------------------------------------------
        // USER INFO FIELDS
        // -------------------------------------------------

        accountNumberField =
            InputFieldController(
                requireActivity(),
                binding.icvaccountNumberAddress
            ).apply {

                setHint(
                    ResourceStrings.getString(R.string.ML_account_Consumer_Number)
                )

                // The input layout is disabled so the user cannot edit the account number, which
                // is filled from payBillData further down.
                inputLayout.isEnabled = false
            }

        consumerNameField =
            InputFieldController(
                requireActivity(),
                binding.icvconsumerName
            ).apply {

                setHint(
                    ResourceStrings.getString(
                        R.string.ML_Account_Consumer_Name_text
                    )
                )

                // Disabled in the same way as the account number, since the name comes from
                // payBillData.
                inputLayout.isEnabled = false
            }

        // -------------------------------------------------
        // CURRENT BALANCE FIELD
        // -------------------------------------------------

        val currentDueAmount =
            if (payBillData?.account?.paymentMode
                    ?.equals("1") == true) {
                // For paymentMode "1" the hint is the last-bill label followed by the
                // ignore-if-paid note in parentheses. That parenthesized note, with the same text,
                // is what AppUtils.highlightText is given to highlight.
                AppUtils.highlightText(
                         ResourceStrings.getString(R.string.ML_Last_Bill_Amount) +
                         "(" +
                         ResourceStrings.getString(R.string.ML_Kindly_Ignore_If_Paid) +
                         ")",
                     "(${ResourceStrings.getString(R.string.ML_Kindly_Ignore_If_Paid)})")
            } else {
                // Every other mode uses only the due-amount label, with an empty string as the
                // part to highlight.
                AppUtils.highlightText(
                    ResourceStrings.getString(R.string.ML_Current_dueamount),
                    ""
                )
            }

        currentBalanceField =
            InputFieldController(
                requireActivity(),
                binding.icvcurrentbalance
            ).apply {

                // The hint is the styled text built above. Unlike the other display fields, this
                // controller's input layout is left enabled.
                setHint(currentDueAmount)
            }

        // The info icon appears only for paymentMode "0". Nothing is added when paymentMode is null or "1".
        if (payBillData?.account?.paymentMode
                ?.equals("0") == true) {

            // The icon shows the information glyph, and its taps go to DialogClickListener with
            // this fragment and index 0.
            currentBalanceField?.applyEndIconConfig(
                    iconText = ResourceStrings.getString(R.string.scm_icon_information),
                    iconType = EyeIcon.DEFAULT_TYPE,
                    listener = DialogClickListener(this, 0)
            )
        }

        // -------------------------------------------------
        // METER STATUS
        // -------------------------------------------------

        meterStatusField =
            InputFieldController(
                requireActivity(),
                binding.icvmeterstatus
            ).apply {

                setHint(
                    ResourceStrings.getString(R.string.ML_Meter_Status)
                )

                // Disabled like the other display fields. Its text and colour are set from
                // meterStatus further down.
                inputLayout.isEnabled = false
            }

        // -------------------------------------------------
        // CONTACT
        // -------------------------------------------------

        contactField =
            InputFieldController(
                requireActivity(),
                binding.icvPreLoginPaymentsPrimaryPhone
            ).apply {

                configureInputType(
                    3,
                    1
                )

                setHint(
                    ResourceStrings.getString(R.string.ML_SrvcRqust_txtbx_Contact)
                )

                // The 10-character cap, the 10 and 10 passed to LengthValidation and the ten #
                // places of the mask below all use the same length of ten.
                setMaxLength(10)

                // Validators are added in order: the first MessageValidator, then the length
                // check, then a MessageValidator that reuses the valid-number message.
                addValidations(MessageValidator(4,ResourceStrings.getString(R.string.ML_SrvcRqust_txtbx_Contact)))

                addValidations(
                    LengthValidation(
                        10,
                        10,
                        getResourceString(R.string.ML_MyAccount_Msg_ValidPrimaryNo),
                        false,
                        0
                    )
                )

                addValidations(
                    MessageValidator(
                        errorMessage = ResourceStrings.getString(
                            R.string.ML_MyAccount_Msg_ValidPrimaryNo
                        )
                    )
                )

                setMask("##########")


            }

        // -------------------------------------------------
        // EMAIL
        // -------------------------------------------------

        emailField =
            InputFieldController(
                requireActivity(),
                binding.icvPreLoginPaymentsEmailAddress
            ).apply {

                // The hint marks the email as optional, and the EmailValidator below is created
                // with isMandatory false to match.
                setHint(
                    ResourceStrings.getString(
                        R.string.ML_MYACCOUNT_Txt_EmailId
                    ) + " (" +
                            ResourceStrings.getString(
                                R.string.ML_SERVICE_Place_Optional
                            ) + ")"
                )

                // The length cap comes from AppUtils2 rather than a fixed number, unlike the
                // contact field.
                setMaxLength(AppUtils2.getEmailMaxLength())

                addValidations(
                    EmailValidator(
                        errorMessage = getResourceString(
                            R.string.ML_LoginSupport_Invalidtxtbx_Email_ID
                        ),
                        isMandatory = false
                    )
                )

                configureInputType(
                    2,
                    1
                )

                // These symbols are added to the characters the email field accepts.
                applyAllowedChars(
                    chars = "_@.+-%"
                )
            }

        // -------------------------------------------------
        // SET DATA
        // -------------------------------------------------

        val consumerNo =
            payBillData?.account?.utilityAccountNumber?.toString() ?: ""

        // The type is only shown in parentheses when StringUtils.hasText accepts it.
        val consumerType =
            payBillData?.account?.customerTypeDesc?.toString() ?: ""

        // When utilityAccountNumber or anything before it is null, the number part is empty.
        // Example: "1234" with type "T" gives "1234 (T)". With no type it gives "1234 " with a
        // trailing space.
        accountNumberField?.setText(
            StringUtils.sanitize(
                consumerNo + " " +
                        if (StringUtils.hasText(consumerType)) {
                            "(" + consumerType + ")"
                        } else {
                            ""
                        }
            )
        )

        // The consumer name goes through StringUtils.sanitize exactly as stored, with no fallback
        // text when it is null.
        consumerNameField?.setText(
            StringUtils.sanitize(
                payBillData?.account?.consumerName
            )
        )

        // -------------------------------------------------
        // CURRENT BALANCE LOGIC
        // -------------------------------------------------

        when {

            // Branch order matters. paymentMode "0" shows currentBalance, paymentMode "1" shows totalAmountDue,
            // and anything else, including missing data, shows a no-bill or no-balance text.
            StringUtils.hasText(payBillData?.account?.currentBalance) &&
                    payBillData?.account?.paymentMode
                        ?.equals("0") == true -> {

                // The balance is shown with the currency symbol in front, for example the symbol
                // followed by "250.00".
                currentBalanceField?.setText(
                    AppUtils.currencyFormat +
                            StringUtils.sanitize(
                                payBillData?.account?.currentBalance
                            )
                )

                // A "-" anywhere, or a parsed value below zero, turns the text red. Text that does
                // not parse counts as 0.0, so only the "-" check can catch a non-numeric negative.
                // For example, "-250.00" is red and "250.00" is black.
                if (
                    payBillData?.account?.currentBalance
                        ?.contains("-") == true ||
                    (payBillData?.account?.currentBalance?.toDoubleOrNull() ?: 0.0) < 0.0
                ) {

                    currentBalanceField?.editText
                        ?.setTextColor(
                            AppUtils2.getColor(
                                R.color.dark_red_color
                            )
                        )

                } else {

                    currentBalanceField?.editText
                        ?.setTextColor(
                            AppUtils2.getColor(
                                R.color.textColorBlack3
                            )
                        )
                }
            }

            StringUtils.hasText(payBillData?.account?.totalAmountDue) &&
                    payBillData?.account?.paymentMode
                        ?.equals("1") == true -> {

                // This is a var because a "CR" marker in it is rewritten below before the text is
                // shown a second time.
                var initialLastBillAmount: String? =
                    StringUtils.sanitize(
                        payBillData?.account?.totalAmountDue
                    )

                // The sanitized amount is shown first as is. The call at the next setText repeats
                // it after any "CR" rewrite.
                currentBalanceField?.setText(
                    AppUtils.currencyFormat +
                            initialLastBillAmount
                )

                //CREDIT FORMAT NOTE--------------------------

                if (
                    StringUtils.hasText(initialLastBillAmount) &&
                    initialLastBillAmount
                        ?.contains("CR") == true
                ) {

                    // The match is case-sensitive because ignoreCase is false, so "500.00CR"
                    // becomes "500.00Credit" while a lowercase "cr" stays as it is.
                    initialLastBillAmount =
                        initialLastBillAmount!!.replace(
                            "CR",
                            "Credit",
                            false
                        )
                }

                currentBalanceField?.setText(
                    AppUtils.currencyFormat +
                            initialLastBillAmount
                )

                // This tests the raw totalAmountDue, not the "Credit" display text. The branch
                // requires hasText, so the !! cannot hit null here.
                if (
                    payBillData?.account?.totalAmountDue!!
                        .contains("CR") ||
                    payBillData?.account?.totalAmountDue!!
                        .contains("-")
                ) {

                    // The raw amount is taken again, because the display copy may already say
                    // "Credit".
                    var BlnceAmnt =
                        payBillData?.account?.totalAmountDue!!

                    // Removing "CR" leaves only the number to parse. For example, "-500.00CR"
                    // becomes "-500.00", which parses to -500.0 and turns red.
                    BlnceAmnt =
                        BlnceAmnt.replace("CR", "")

                    // A "CR" amount without a minus sign, such as "500.00CR", parses to a positive
                    // value. No colour is set in that case, so the text keeps its current colour.
                    if (BlnceAmnt.toDouble() < 0.0) {

                        currentBalanceField?.editText
                            ?.setTextColor(
                                AppUtils2.getColor(
                                    R.color.dark_red_color
                                )
                            )

                    }

                } else {

                    currentBalanceField?.editText
                        ?.setTextColor(
                            AppUtils2.getColor(
                                R.color.textColorBlack3
                            )
                        )
                }

                if (
                    StringUtils.hasText(payBillData?.account?.totalAmountDue)
                ) {

                    //-------------------------------------------------
                    // If credit balance (CR / negative), skip auto-fill into amount field.
                    // -------------------------------------------------

                    val isCredit =
                        payBillData?.account?.totalAmountDue
                            ?.contains("CR") == true

                    val isNegative =
                        payBillData?.account?.totalAmountDue
                            ?.contains("-") == true

                    // Only a plain amount, with neither "CR" nor "-", is copied into the amount
                    // field. A credit or negative balance leaves the amount field empty.
                    if (!isCredit && !isNegative) {

                        // The stored total goes through StringUtils.sanitize and then
                        // AppUtils.stripNonNumeric before it is written into the amount field.
                        val cleanAmount =
                            AppUtils.stripNonNumeric(
                                StringUtils.sanitize(
                                    payBillData?.account?.totalAmountDue
                                )
                            )

                        // Auto fill last bill amount
                        amountField?.setText(cleanAmount)

                        // Add dynamic validation
                        amountField?.addValidations(
                            MinAmountValidator(
                                getResourceString(
                                    R.string.ML_Amt_Greater_Then_Last_Amount
                                )
                            ).apply {

                                // The threshold is the same auto-filled value. This validator sits
                                // alongside the fixed floor added when the amount field was built.
                                threshold =
                                    cleanAmount.toDouble()

                                strict = true
                            }
                        )
                    }
                }
            }

            else -> {

                // Here paymentMode "1" means no bill text, and any other mode, including null,
                // means no current balance text.
                if (
                    payBillData?.account?.paymentMode
                        ?.equals("1") == true
                ) {
                    currentBalanceField?.setTextInternal(ResourceStrings.getString(R.string.ML_No_Bill_Generated))
                } else {
                    currentBalanceField?.setTextInternal(ResourceStrings.getString(R.string.ML_No_Current_Balance))
                }


                // The fallback text is always black.
                currentBalanceField?.editText
                    ?.setTextColor(
                        AppUtils2.getColor(
                            R.color.textColorBlack3
                        )
                    )
            }
        }

        // -------------------------------------------------
        // METER STATUS UI
        // -------------------------------------------------

        meterStatusField?.setText(
            if (
                StringUtils.hasText(payBillData?.account?.meterStatus)
            ) {
                // A non-empty status is shown after StringUtils.sanitize.
                StringUtils.sanitize(
                    payBillData?.account?.meterStatus
                )
            } else {
                // An empty or missing status shows the no-meter-status text. The colour step below
                // sets no colour for it.
                ResourceStrings.getString(
                    R.string.ML_No_Meter_Status
                )
            }
        )

        when {

            // The raw status must equal the localized Connected string exactly to show green. Any
            // other non-empty status shows red, and an empty one gets no colour change.
            StringUtils.hasText(payBillData?.account?.meterStatus) &&
                    payBillData?.account?.meterStatus ==
                    ResourceStrings.getString(
                        R.string.ML_Connected
                    ) -> {

                meterStatusField?.editText
                    ?.setTextColor(
                        AppUtils2.getColor(
                            R.color.meter_green
                        )
                    )
            }

            StringUtils.hasText(payBillData?.account?.meterStatus) -> {

                meterStatusField?.editText
                    ?.setTextColor(
                        AppUtils2.getColor(
                            R.color.meter_red
                        )
                    )
            }
        }

        amountField?.apply {
            // The same listener is stored on the controller and set on its EditText, so both refer
            // to one instance bound to this fragment with index 5.
            val amountFocusListener = FocusListener(this@PreLoginMakePaymentFragment, 5)
            focusChangeListener   = amountFocusListener
            editText.setOnFocusChangeListener(amountFocusListener)

        }


        // Today's date is shown through formatNowInIst, with a two-digit day, the full month name
        // and a four-digit year.
        binding.txtVDateId?.text = formatNowInIst("dd MMMM, yyyy")
        // All four preset views go to onClick, which picks the amount from the view id.
        binding.txtV100.setOnClickListener(this)
        binding.txtV500.setOnClickListener(this)
        binding.txtV1000.setOnClickListener(this)
        binding.txtV2000.setOnClickListener(this)


        // The submit button uses the same label as the toolbar title. The submit and cancel
        // buttons share DialogClickListener with this fragment, using indexes 1 and 2.
        binding.bottomCTA.submitButton.setText(getResourceString(R.string.ML_MakeOTP_BtnSubmit))
        binding.bottomCTA.submitButton.setOnClickListener(DialogClickListener(this, 1))
        binding.bottomCTA.cancelButton.setOnClickListener(DialogClickListener(this, 2))


        // The terms checkbox gets the agreement text with the terms phrase made clickable, and
        // clicks on that phrase are sent to ActionDispatcher with index 3.
        AppUtils.setClickableSpan(
            binding.chkTermsAndCond,
            getResourceString(R.string.ML_Agree_Online_Payment_TandC),
            getResourceString(R.string.ML_Online_Payment_TandC),
                ActionDispatcher(this,3)
        )

        try {
           // The snackbar is attached to binding.layMainContainerView with a FootprintCallbacks
           // listener. It is registered here and unregistered in onDestroy.
           networkSnackbar =
                NetworkSnackbar(
                    requireActivity(),
                    binding.layMainContainerView,
                    FootprintCallbacks(this,1)
                )
            networkSnackbar?.register()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        //----------------------------
        if (payBillData?.account?.paymentMode?.equals("1") == true
        ) {
            // Only paymentMode "1" accounts fetch meter status. Null ids are passed as the text "null"
            // because toString() is called on a nullable value.
            viewHomeModel.fetchMeterStatus(
                payBillData?.account?.accountNumber.toString(),
                payBillData?.account?.utilityAccountNumber.toString()
            )
        }


    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0

        @JvmStatic
        fun applyBorderStyle(view: SCMTextView) {
            view.setBackgroundResource(R.drawable.customborder)
            view.setTextColor(AppUtils2.getColor(R.color.textColorBlack2))
        }
    }

}
