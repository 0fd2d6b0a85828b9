/*
 * Drives the first screen of a bill payment or prepaid recharge. onCreateView inflates the layout,
 * looks up each required child view and packs them into binding, which every later step reads.
 * onViewCreated then builds the amount editor and its validators, switches labels and prefill by
 * the service address payment mode, wires the quick-amount chips and the two buttons, and starts a
 * new PaymentFlow attached to the root coordinator layout. The paymentFlow field is shared: it is
 * stopped before a replacement is created and again in onDestroy. Because binding is lateinit,
 * onClick, displayAmount and onViewCreated all depend on onCreateView having finished first.
 */
package app.billing2

import java.util.Date
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.address.AddressStore
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing3.BillingPaymentViewModel
import app.bindings.ButtonBarBinding
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.formatDate
import app.callbacks.PaymentFlow
import app.callbacks.UserSession
import app.callbacks.Utility
import app.callbacks.StringUtils
import app.callbacks.PaymentFlow.FootprintCallbacks
import app.footprint.PaymentSuccessResult
import app.forms.EnergyAssistanceFormData
import app.payment.PaymentPlanHost
import app.prefs.PreferenceHelper
import localization.ResourceStrings
import app.ui.inputfield.InputFieldController
import validators.MessageValidator
import app.validators.MinAmountValidator
import com.braintreepayments.api.k_2
import com.google.gson.Gson
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse
import java.text.DecimalFormat

class PayBillStepOneFragment : BaseFragment(), PaymentPlanHost, View.OnClickListener {
    /**
     * Both branches read the same string key; only the lookup route differs with login state,
     * ResourceStrings when logged in and getResourceString otherwise.
     */
    override val rechargeMessage: String
        get() = if (UserSession.isLoggedIn())
            ResourceStrings.getString(R.string.ML_PrepayBill_Msg_Recharge)
        else
            getResourceString(R.string.ML_PrepayBill_Msg_Recharge)

    /**
     * Only a payment mode of exactly "0" gets the recharge title. Any other value gets the
     * make-payment title, and so does a null service address, because the nullable equals
     * extension returns false when comparing null with "0".
     */
    override fun getToolbarConfig(): ToolbarConfig =
        if(AddressStore.getServiceAddress()?.paymentMode.equals("0", false)) {
                    createBackToolbar(
                        ResourceStrings.getString(R.string.ML_Billing_Span_Recharge)
                    )
            }else{
                    createBackToolbar(
                        ResourceStrings.getString(R.string.ML_RecurringBill_lbl_MakePayment)
                    )
                }

    override fun onBillRefresh() {
    }

    override fun initViewModel() {
        ViewModelProvider(this).get(
            BillingPaymentViewModel::class.java
        )
    }

    /**
     * Assigned only at the end of onCreateView's lookup chain, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: EnergyAssistanceFormData

    /**
     * The "#.00" pattern always writes two decimals, so 100 becomes "100.00" and 2000 becomes
     * "2000.00". Nothing is written while amountEditor is still null, which is the case before
     * onViewCreated has run.
     */
    fun displayAmount(amount: Int) {
        val format = DecimalFormat("#.00")
        amountEditor?.setTextInternal(format.format(amount))
    }

    /**
     * The four calls before the when give every chip the same border and text colour. The branch
     * for the tapped id then applies that style once more and writes its fixed amount, so tapping
     * txtV500 leaves "500.00" in the editor. An id that matches no branch only gets the reset.
     */
    override fun onClick(v: View?) {
        highlightAmountOption(binding.txtV100)
        highlightAmountOption(binding.txtV500)
        highlightAmountOption(binding.txtV1000)
        highlightAmountOption(binding.txtV2000)

        when (v?.id) {
            R.id.txtV100 -> {
                highlightAmountOption(binding.txtV100)
                displayAmount(100)
            }

            R.id.txtV500 -> {
                highlightAmountOption(binding.txtV500)
                displayAmount(500)
            }

            R.id.txtV1000 -> {
                highlightAmountOption(binding.txtV1000)
                displayAmount(1000)
            }

            R.id.txtV2000 -> {
                highlightAmountOption(binding.txtV2000)
                displayAmount(2000)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach, so the fragment is already attached to its context when
        // initialization starts.
        initializeFragment()
    }

    companion object {
        const val NO_SELECTION = 0

        /**
         * Lives in the companion and touches only the view it is given, so it keeps no fragment
         * state and can be applied to any chip.
         */
        fun highlightAmountOption(view: SCMTextView) {
            view.setBackgroundResource(R.drawable.customborder)

            val textColor = AppUtils2.getColor(R.color.textColorBlack2)
            view.setTextColor(textColor)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent and not attached, because the fragment manager adds the
        // returned view itself. The root must be a CoordinatorLayout, since the cast below would
        // otherwise throw ClassCastException.
        val view = inflater.inflate(R.layout.fragment_make_payment, null, false)
        // id is reassigned before each lookup, so when a lookup fails it still holds the id of the
        // view that was missing, and the exception at the end can name it.
        var id = R.id.bottomCTA
        val bottomCTA = ViewBindings.findChildViewById<View>(view, id)
        if (bottomCTA != null) {
            val bottomCTABinding = ButtonBarBinding.bind(bottomCTA)
            id = R.id.chkTermsAndCond
            val chkTermsAndCond = ViewBindings.findChildViewById<SCMCheckBox>(view, id)
            if (chkTermsAndCond != null) {
                id = R.id.container
                val scrollContainer = ViewBindings.findChildViewById<ScrollView>(view, id)
                if (scrollContainer != null) {
                    id = R.id.edtPrepaidAmount
                    val edtPrepaidAmount = ViewBindings.findChildViewById<ExSCMEditText>(view, id)
                    if (edtPrepaidAmount != null) {
                        // The root is used twice in the binding: as its root view and as
                        // layMainContainerView, which later becomes the coordinator handed to
                        // PaymentFlow.
                        val coordinatorLayout = view as CoordinatorLayout
                        id = R.id.rdoGateWayId
                        val rdoGateWayId = ViewBindings.findChildViewById<LinearLayout>(view, id)
                        if (rdoGateWayId != null) {
                            id = R.id.txtPaymentAmount
                            val txtPaymentAmount = ViewBindings.findChildViewById<SCMTextView>(view, id)
                            if (txtPaymentAmount != null) {
                                id = R.id.txtPaymentAmountlabel
                                val txtPaymentAmountlabel = ViewBindings.findChildViewById<SCMTextView>(view, id)
                                if (txtPaymentAmountlabel != null) {
                                    id = R.id.txtV100
                                    val txtV100 = ViewBindings.findChildViewById<SCMTextView>(view, id)
                                    if (txtV100 != null) {
                                        id = R.id.txtV1000
                                        val txtV1000 = ViewBindings.findChildViewById<SCMTextView>(view, id)
                                        if (txtV1000 != null) {
                                            id = R.id.txtV2000
                                            val txtV2000 = ViewBindings.findChildViewById<SCMTextView>(view, id)
                                            if (txtV2000 != null) {
                                                id = R.id.txtV500
                                                val txtV500 = ViewBindings.findChildViewById<SCMTextView>(view, id)
                                                if (txtV500 != null) {
                                                    id = R.id.txtVDateId
                                                    val txtVDateId = ViewBindings.findChildViewById<SCMTextView>(view, id)
                                                    if (txtVDateId != null) {
                                                        id = R.id.txtdatelabel
                                                        val txtdatelabel = ViewBindings.findChildViewById<SCMTextView>(view, id)
                                                        if (txtdatelabel != null) {
                                                            id = R.id.txtpaymentlable
                                                            val txtpaymentlable = ViewBindings.findChildViewById<SCMTextView>(view, id)
                                                            if (txtpaymentlable != null) {
                                                                // The arguments are positional and must follow the
                                                                // order of the EnergyAssistanceFormData constructor.
                                                                // Swapping two views of the same type, such as
                                                                // txtV1000 and txtV2000, would compile but would
                                                                // wire the chips to the wrong amounts.
                                                                binding = EnergyAssistanceFormData(
                                                                    coordinatorLayout,
                                                                    bottomCTABinding,
                                                                    chkTermsAndCond,
                                                                    scrollContainer,
                                                                    edtPrepaidAmount,
                                                                    coordinatorLayout,
                                                                    rdoGateWayId,
                                                                    txtPaymentAmount,
                                                                    txtPaymentAmountlabel,
                                                                    txtV100,
                                                                    txtV1000,
                                                                    txtV2000,
                                                                    txtV500,
                                                                    txtVDateId,
                                                                    txtdatelabel,
                                                                    txtpaymentlable
                                                                )
                                                                return coordinatorLayout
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
        // Reached only when one of the nested lookups returned null. The message carries the full
        // resource name of the last id tried, for example the one for txtV500.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stop errors are printed and swallowed, so the teardown in onDestroy continues even if
        // the payment flow fails to stop.
        try {
            paymentFlow?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        k_2.j("PayBillStepOneFragment", "onResume called")
    }

    /**
     * Stays null unless the arguments carry KEY_CURRENT_BILL_DATA. When the key is present but
     * holds a null value, getString falls back to "{}", and Gson then yields an object whose
     * fields all keep their defaults.
     */
    var currentBill: UtilityBillingResponse? = null
    /**
     * Created in onViewCreated. The chip clicks and the primary button reach it only through safe
     * calls.
     */
    var amountEditor: InputFieldController? = null
    /**
     * Replaced on every onViewCreated and stopped in onDestroy. It may still hold a flow whose
     * start call threw, so it can be non-null without having started.
     */
    var paymentFlow: PaymentFlow? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val encryptionKey = if (UserSession.isLoggedIn()) {
            PreferenceHelper.getPreference(
                "ENC_KEY",
                ""
            ) as String
        } else {
            PreferenceHelper.getPreference(
                "PRELOGIN_ENC_KEY",
                ""
            ) as String
        }

        arguments?.let { bundle ->
            if (bundle.containsKey("KEY_CURRENT_BILL_DATA")) {
                currentBill = Gson().fromJson(
                    bundle.getString("KEY_CURRENT_BILL_DATA", "{}"),
                    UtilityBillingResponse::class.java
                )
            }
        }

        amountEditor = InputFieldController(
            requireContext(),
            binding.edtPrepaidAmount
        ).apply {
            configureInputType(4, 1)
            applyNumericRange(2, 7)

            setHint(
                getResourceString(R.string.ML_BILLING_Label_Amount) + "(" + AppUtils.currencyFormat + ")"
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
            addValidations(
                MinAmountValidator(
                    getResourceString(R.string.ML_Prepaid_Recharge_MinAmt)
                ).apply {
                    // The check is inclusive, so with the minimum-recharge setting on, 100.00
                    // passes and 99.99 fails. With the setting off, any amount from 0.01 upward
                    // passes this check.
                    minValue = if (UserSession.isMinimumRechargeEnabled()) 100.0 else 0.01
                    inclusive = true
                }
            )
        }

        // Payment mode "1" is the bill-payment case: the amount-due row is shown and the editor
        // may be prefilled. Every other value, including a null address, takes the recharge labels
        // and hides the amount-due row.
        if (AddressStore.getServiceAddress()?.paymentMode.equals("1", false)) {
            StringUtils.show(binding.txtPaymentAmountlabel)
            StringUtils.show(binding.txtPaymentAmount)
            binding.txtPaymentAmount.text = currentBill?.amountDue

            if (StringUtils.hasText(currentBill?.amountDue)) {
                // A due amount containing "CR" or "-" is a credit or negative balance. For such
                // input, for example "250.00 CR", nothing is prefilled and no extra minimum is
                // added.
                if (!(currentBill?.amountDue?.contains("CR") == true || currentBill?.amountDue?.contains(
                        "-"
                    ) == true)
                ) {
                    // The same formatted string is used both as the prefill and as a second
                    // minimum. If formatting yields "1250.50", the editor shows it and any entry
                    // below 1250.50 fails, in addition to the recharge minimum set above.
                    val validatedAmount =
                        AppUtils.formatAmount(Utility.sanitizeAmount(currentBill?.amountDue))
                    amountEditor?.setText(validatedAmount)
                    amountEditor?.addValidations(
                        MinAmountValidator(
                            getResourceString(R.string.ML_Amt_Greater_Then_Last_Amount)
                        ).apply {
                            minValue = validatedAmount.toDouble()
                            inclusive = true
                        }
                    )
                }
            }


            binding.txtpaymentlable.text = ResourceStrings.getString(R.string.ML_Pay_Amt)
            binding.txtdatelabel.text = ResourceStrings.getString(R.string.ML_Billing_lbl_PayDate)
        } else {
            StringUtils.hide(binding.txtPaymentAmountlabel)
            StringUtils.hide(binding.txtPaymentAmount)
            binding.txtpaymentlable.text = ResourceStrings.getString(R.string.ML_Payment_RechargeAmount)
            binding.txtdatelabel.text = ResourceStrings.getString(R.string.ML_Recharge_date_)
        }

        // The pattern gives a two-digit day, the full month name and a four-digit year for the
        // current moment.
        binding.txtVDateId.text = formatDate("dd MMMM, yyyy", Date())

        binding.txtV100.setOnClickListener(this)
        binding.txtV500.setOnClickListener(this)
        binding.txtV1000.setOnClickListener(this)
        binding.txtV2000.setOnClickListener(this)

        binding.bottomCTA.btnPrimary.setText(getResourceString(R.string.ML_Billing_Span_Recharge))

        // Validation runs only once amountEditor exists. validate receives the controller that
        // carries all the validators added above.
        binding.bottomCTA.btnPrimary.setOnClickListener {
            amountEditor?.let { validate(it) }
        }
        binding.bottomCTA.btnSecondary.setOnClickListener {
            // Cancel the payment and return to the previous screen
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        AppUtils.setupTermsAndConditions(
            binding.chkTermsAndCond,
            getResourceString(R.string.ML_Agree_Online_Payment_TandC),
            getResourceString(R.string.ML_Online_Payment_TandC),
        ) {
        }

        // onViewCreated can run again for the same fragment instance when its view is recreated.
        // Stopping the previous flow first keeps two flows from being live at once, and clearing
        // the field means that a failed construction leaves null rather than a stopped flow.
        try {
            paymentFlow?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        paymentFlow = null
        try {
            // If the constructor throws, paymentFlow stays null. If start throws, the constructed
            // flow is kept, so onDestroy still stops it.
            paymentFlow =
                PaymentFlow(requireActivity(), coordinator = binding.layMainContainerView, callbacks = object :
                    FootprintCallbacks {
                        override fun onFootprintReady() {

                        }

                        override fun onPaymentSuccess(result: PaymentSuccessResult) {

                        }

                    })
            paymentFlow?.start()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
