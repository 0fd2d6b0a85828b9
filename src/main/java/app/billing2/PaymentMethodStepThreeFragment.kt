/*
 * Shows the third step of a payment plan flow: a summary card with payment method, energy type,
 * account number and supply address, plus back and next buttons and an edit link. onCreateView
 * builds the view binding by hand, and onViewCreated then wires three click handlers and calls
 * populateDetails. populateDetails reads paymentMethod, hasManualPayment, directDebitItems and the
 * stored service address. observeViewModel subscribes five LiveData streams of the fragment-scoped
 * PaymentPlanViewModel to handlers keyed 0 to 4, and onAttach fetches the navigator and the
 * stepper data.
 */
package app.billing2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing.ItemList
import app.billing.PaymentDetails2
import app.billing.SelectionInfo
import app.billing.model.PaymentDataStore
import app.billing3.PaymentPlanViewModel
import app.callbacks.AppUtils
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils
import app.address.AddressStore
import app.databinding.BottomSheetController
import app.databinding.ButtonBarBinding
import app.databinding.ChoosePaymentMethodBinding
import app.payment.PaymentNavigator
import app.payment.PaymentPlanHost
import app.results.ActivityCallback
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMTextView

class PaymentMethodStepThreeFragment : BaseFragment(), PaymentPlanHost {

    /**
     * lateinit: any read before initViewModel runs throws UninitializedPropertyAccessException, so
     * initViewModel must come before observeViewModel.
     */
    lateinit var viewModel: PaymentPlanViewModel
    @JvmField
    var navigator: PaymentNavigator? = null
    @JvmField
    var dataStore: PaymentDataStore? = null
    @JvmField
    var stepState: PaymentDetails2? = null
    /**
     * Checked only when paymentMethod is MANUAL; when true it forces the summary to show Manual
     * Pay even if direct debits exist.
     */
    @JvmField
    var hasManualPayment = false
    lateinit var binding: ChoosePaymentMethodBinding
    @JvmField
    var flowHost: ItemList? = null
    @JvmField
    var paymentHost: SelectionInfo? = null
    /**
     * An empty list makes a MANUAL method without hasManualPayment show Manual Pay; one or more
     * entries switch the label to Direct Debit.
     */
    @JvmField
    val directDebitItems = ArrayList<PaymentDataStore>()
    @JvmField
    val pendingItems = ArrayList<Any?>()
    /**
     * Compared case-insensitively in populateDetails; every value other than MANUAL is shown as
     * Direct Debit.
     */
    @JvmField
    var paymentMethod = "MANUAL"
    /**
     * Registered in a field initializer, so it runs while the fragment is constructed, before it
     * is created, as registerForActivityResult requires.
     */
    @JvmField
    val detailsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult(), ActivityCallback(this, 3))
    @JvmField
    val errorMessage = "We're facing some issues, please try later"

    companion object {
        const val DEFAULT_STATE = 0

        @JvmStatic
        fun showUpdateSuccess(
            fragment: PaymentMethodStepThreeFragment
        ) {
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // this may only be called while attached.
            val activity = fragment.requireActivity()
            ProgressDialogHolder.showDialog(
                "Your payment method has been successfully updated",
                activity
            )
        }

        // Fills the title and subtitle of a detail row.
        @JvmStatic
        fun setRowTexts(
            fragment: PaymentMethodStepThreeFragment,
            layout: LinearLayout,
            title: String?,
            subtitle: String?
        ) {
            // Both lookups are scoped to the given row layout, which is why every row can reuse
            // the same tvTitle and tvSubtitle ids; a row lacking either id fails the cast on null.
            val titleView = layout.findViewById<View>(R.id.tvTitle) as TextView
            val subtitleView = layout.findViewById<View>(R.id.tvSubtitle) as TextView
            titleView.setText(title)
            subtitleView.setText(subtitle)
        }
    }

    override fun getTitle(): String = "Payment Method"

    override fun getToolbarConfig(): ToolbarConfig? = null

    override fun observeViewModel() {
        // All five streams share one fragment instance and LambdaObserver setup; only the index
        // passed to StepThreeObserverCallback differs, one per stream from 0 to 4.
        viewModel.savedPaymentPlan.observe(
            this,
            LambdaObserver(StepThreeObserverCallback(this, 0), 8)
        )
        viewModel.updatedPaymentMethod.observe(
            this,
            LambdaObserver(StepThreeObserverCallback(this, 1), 8)
        )
        viewModel.directDebits.observe(
            this,
            LambdaObserver(StepThreeObserverCallback(this, 2), 8)
        )
        viewModel.paymentMethodsForPlan.observe(
            this,
            LambdaObserver(StepThreeObserverCallback(this, 3), 8)
        )
        viewModel.loadingState.observe(
            this,
            LambdaObserver(StepThreeObserverCallback(this, 4), 8)
        )
    }

    override fun initViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, so repeated calls return
        // the same instance for as long as the fragment lives.
        viewModel =
            ViewModelProvider(this).get(PaymentPlanViewModel::class.java)
    }

    /**
     * Requires binding from onCreateView; calling it earlier throws on the lateinit property.
     */
    fun populateDetails() {
        binding.bottomCTA.backButton.setText(getResourceString(R.string.ML_ContactUs_Back))
        binding.bottomCTA.nextButton.setText(getResourceString(R.string.ML_ContactUs_Next))
        // Manual payment falls back to direct debit when direct debits exist and no manual payment was chosen
        if (paymentMethod.equals("MANUAL", ignoreCase = true)) {
            if (hasManualPayment) {
                val layout = binding.layPaymentMethod.root
                setRowTexts(
                    this,
                    layout,
                    "Payment Method",
                    "Manual Pay"
                )
            } else if (directDebitItems.isNotEmpty()) {
                val layout = binding.layPaymentMethod.root
                setRowTexts(
                    this,
                    layout,
                    "Payment Method",
                    "Direct Debit"
                )
            } else {
                val layout = binding.layPaymentMethod.root
                setRowTexts(
                    this,
                    layout,
                    "Payment Method",
                    "Manual Pay"
                )
            }
        } else {
            val layout = binding.layPaymentMethod.root
            setRowTexts(
                this,
                layout,
                "Payment Method",
                "Direct Debit"
            )
        }
        val serviceAddress = AddressStore.getServiceAddress()
        // With no stored service address, the utility, account and address rows keep their layout
        // text and the active direct debit block is never shown.
        if (serviceAddress != null) {
            val str =
                if (serviceAddress.serviceType.equals("E", ignoreCase = true))
                    AppUtils.getLocalizedControlText("ML_Compare_Spending_Seg_Title_Power")
                else
                    AppUtils.getLocalizedControlText("ML_WU_li_Gas")
            val layout = binding.layUtility.root
            setRowTexts(this, layout, "Energy type", str)
            val layout2 = binding.layAccountNumber.root
            setRowTexts(this, layout2, "Lumora Account Number", serviceAddress.accountNumber)
            val layout3 = binding.layServiceAddress.root
            // Combines both values: an address A on account 123 with label L is shown as "A
            // (123/L)".
            setRowTexts(
                this, layout3, "Supply Address",
                "${serviceAddress.address} (${serviceAddress.accountNumber}/$str)"
            )
            val editText = binding.txtEdit
            AppUtils.underlineText(editText)
            StringUtils.show(binding.layDirectDebitActive)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigator = createNavigator()
        val stepperData = getStepperData()
        // Stepper data of any other type is ignored, leaving paymentHost at its previous value,
        // which is null on a first attach.
        if (stepperData == null || stepperData is SelectionInfo) {
            paymentHost = stepperData as SelectionInfo?
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val root =
            layoutInflater.inflate(R.layout.fragment_enroll_payment_plan_step_three, null as ViewGroup?, false)
        // id always holds the view id looked up most recently, so the exception at the end names
        // the first required view that was not found.
        var id = R.id.bottomCTA
        // Views are checked in a fixed order and each found child is bound at once; binding is
        // assigned only when all eleven are present.
        val bottomCtaView = ViewBindings.findChildViewById<View>(root, R.id.bottomCTA)
        if (bottomCtaView != null) {
            val buttonBarBinding = ButtonBarBinding.bind(bottomCtaView)
            val scrollView = root as ScrollView
            id = R.id.cvEnrollmentDetail
            val cardView = ViewBindings.findChildViewById<CardView>(root, R.id.cvEnrollmentDetail)
            if (cardView != null) {
                id = R.id.layAccountNumber
                val accountNumberView = ViewBindings.findChildViewById<View>(root, R.id.layAccountNumber)
                if (accountNumberView != null) {
                    val accountNumberBinding = BottomSheetController.bind(accountNumberView)
                    id = R.id.layDirectDebit
                    val linearLayout = ViewBindings.findChildViewById<LinearLayout>(root, R.id.layDirectDebit)
                    if (linearLayout != null) {
                        id = R.id.layDirectDebitActive
                        val linearLayout2 = ViewBindings.findChildViewById<LinearLayout>(root, R.id.layDirectDebitActive)
                        if (linearLayout2 != null) {
                            id = R.id.layPaymentMethod
                            val paymentMethodView = ViewBindings.findChildViewById<View>(root, R.id.layPaymentMethod)
                            if (paymentMethodView != null) {
                                val paymentMethodBinding = BottomSheetController.bind(paymentMethodView)
                                id = R.id.layServiceAddress
                                val serviceAddressView = ViewBindings.findChildViewById<View>(root, R.id.layServiceAddress)
                                if (serviceAddressView != null) {
                                    val serviceAddressBinding = BottomSheetController.bind(serviceAddressView)
                                    id = R.id.layUtility
                                    val utilityView = ViewBindings.findChildViewById<View>(root, R.id.layUtility)
                                    if (utilityView != null) {
                                        val utilityBinding = BottomSheetController.bind(utilityView)
                                        id = R.id.tvSubtitle
                                        val sCMTextView = ViewBindings.findChildViewById<SCMTextView>(root, R.id.tvSubtitle)
                                        if (sCMTextView != null) {
                                            id = R.id.tvTitle
                                            val sCMTextView2 = ViewBindings.findChildViewById<SCMTextView>(root, R.id.tvTitle)
                                            if (sCMTextView2 != null) {
                                                id = R.id.txtEdit
                                                val sCMTextView3 = ViewBindings.findChildViewById<SCMTextView>(root, R.id.txtEdit)
                                                if (sCMTextView3 != null) {
                                                    // The ScrollView is passed twice, once as the
                                                    // binding root and once as the scroll view field.
                                                    binding = ChoosePaymentMethodBinding(
                                                        scrollView,
                                                        buttonBarBinding, scrollView, cardView,
                                                        accountNumberBinding, linearLayout, linearLayout2, paymentMethodBinding,
                                                        serviceAddressBinding, utilityBinding, sCMTextView, sCMTextView2, sCMTextView3
                                                    )
                                                    return scrollView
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
        // Reached whenever any lookup above returns null; getResourceName turns the stored id into
        // a readable resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + root.getResources().getResourceName(id)
        )
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Handlers 0, 1 and 2 are distinct PaymentMethodClickListener2 instances for the next
        // button, the back button and the edit link.
        binding.bottomCTA.nextButton.setOnClickListener(
            PaymentMethodClickListener2(this, 0)
        )
        binding.bottomCTA.backButton.setOnClickListener(
            PaymentMethodClickListener2(this, 1)
        )
        binding.txtEdit.setOnClickListener(PaymentMethodClickListener2(this, 2))
        // Runs last, after the listeners are set, and also sets the back and next button labels,
        // so the buttons show their text only from this call on.
        populateDetails()
    }
}
