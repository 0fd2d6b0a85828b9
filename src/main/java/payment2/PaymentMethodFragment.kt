/*
 * Shows the customer's payment methods in a list and the links that lead to adding, choosing or
 * managing one. The view model's method list, token and error streams each feed a
 * PaymentMethodObserver, which filters the list into paymentMethods and calls setupPaymentList, or
 * refetches with a new card number. The fragment's arguments (action mode, sub-action and a
 * payment date value) decide which links are visible and enabled. A pick is handed either to a
 * host PaymentMethodActivity or, when the parent fragment is a PaymentNavigator, to the auto pay
 * step, which keeps the method and then asks for a payment date.
 */
package payment2

import paymentlist.PaymentMethodPickAdapter as AttachmentsAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.ConfirmAction
import app.base.ToolbarConfig
import app.billing.model.PaymentMethod
import app.callbacks.AppUtils
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import app.efficiency.ArgumentsHelper
import app.payment.ui.PaymentMethodListener
import app.ui.decoration.SpacingItemDecoration
import bindings.FragmentPaymentMethodBinding
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity
import factory.ViewModelLoader
import app.address.AddressStore
import views.ViewFinder
import paymentlist.PaymentMethodItemListener
import localization.ResourceStrings
import views.ChoosePaymentMethodBinding
import app.payment.PaymentViewModel
import app.selection.ActivityResult
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import app.billing.EnrollmentDraft
import app.billing2.AutoPayEnrollFragment
import app.billing2.PaymentMethodCallback
import app.billing2.PaymentMethodClickListener
import app.payment.PaymentNavigator
import efficiency.PaymentMethodArgs

open class PaymentMethodFragment : BaseFragment(), PaymentMethodItemListener {
    private var binding: FragmentPaymentMethodBinding? = null
    lateinit var paymentViewModel: PaymentViewModel
    /**
     * Set in onAttach; PaymentOptionClickListener casts it to PaymentMethodActivity before using
     * it.
     */
    var listener: PaymentMethodListener? = null
    /**
     * Starts empty and is replaced by the token's access token when the token stream reports, then
     * passed on each fetch.
     */
    var selectedCardNumber: String = ""
    val paymentMethods: ArrayList<PaymentMethod> = ArrayList()
    /**
     * Holds the decoration added by the last setupPaymentList call, so that call can remove it
     * before adding a new one.
     */
    private var listSpacing: SpacingItemDecoration? = null

    override fun getToolbarConfig(): ToolbarConfig {
        return createBackToolbar(
            this,
            ResourceStrings.getString(R.string.ML_SelectPaymentMethod),
            null as String?,
            null as (() -> Unit)?,
            false,
            14
        )
    }

    override fun observeData() {
        // The ids pick the observer's branch: 0 handles the method list, 1 the token and any other
        // value the errors.
        paymentViewModel.paymentMethodsData.observe(this, PaymentMethodObserver(this, 0))
        paymentViewModel.tokenData.observe(this, PaymentMethodObserver(this, 1))
        paymentViewModel.errorLiveData.observe(this, PaymentMethodObserver(this, 2))
    }

    override fun createViewModel() {
        paymentViewModel = ViewModelLoader(this).load(PaymentViewModel::class.java) as PaymentViewModel
    }

    fun fetchPaymentMethods(selectedCardNumber: String?) {
        val serviceAddress = AddressStore.getServiceAddress()
        // With no service address nothing is requested, so the list keeps its last contents.
        if (serviceAddress != null) {
            paymentViewModel.loadPaymentMethods(
                serviceAddress.getAddressId(),
                serviceAddress.getPremiseId(),
                serviceAddress.getServiceId(),
                selectedCardNumber,
                true
            )
        }
    }

    fun setupPaymentList() {
        val n = UiUtils.getDimensionPixels(R.dimen.margin_2dp)
        val spacingItemDecoration = SpacingItemDecoration(n, 1)
        // Must run between onCreateView and onDestroyView; the binding is null outside that span
        // and this line would throw.
        val binding = this.binding!!
        // Removing the previous decoration first stops the 2dp spacing from stacking on each
        // refresh; the 16dp decoration added in onViewCreated is not tracked in listSpacing and
        // stays.
        listSpacing?.let { binding.rcvPaymentMethod.removeItemDecoration(it) }
        listSpacing = spacingItemDecoration
        binding.rcvPaymentMethod.addItemDecoration(spacingItemDecoration)
        val collection = paymentMethods
        // The empty-state text is shown only for an empty filtered list.
        if (collection.size == 0) {
            StringUtils.show(binding.nocardAdded)
        } else {
            StringUtils.hide(binding.nocardAdded)
        }

        // A new adapter is set on every call, with this fragment as its item listener.
        binding.rcvPaymentMethod.setAdapter(AttachmentsAdapter(collection, this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment takes precedence over the host activity; if neither implements
        // PaymentMethodListener, listener stays null.
        if (getParentFragment() is PaymentMethodListener) {
            listener = getParentFragment() as PaymentMethodListener
        } else if (context is PaymentMethodListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val androidx = inflater.inflate(R.layout.fragment_choose_payment_method, container, false)
        // The id is advanced before each lookup, so when one is missing the exception names the
        // first view not found.
        var id = R.id.btnAddANewPaymentMethod
        val view = ViewFinder.findChildViewById<View>(androidx, R.id.btnAddANewPaymentMethod)
        if (view != null) {
            id = R.id.btnChooseANewPaymentMethod
            val textView = ViewFinder.findChildViewById<View>(androidx, R.id.btnChooseANewPaymentMethod)
            if (textView != null) {
                id = R.id.btnChooseNewPaymentMethod
                val textView2 = ViewFinder.findChildViewById<View>(androidx, R.id.btnChooseNewPaymentMethod)
                if (textView2 != null) {
                    id = R.id.btnContinue
                    val button = ViewFinder.findChildViewById<View>(androidx, R.id.btnContinue)
                    if (button != null) {
                        id = R.id.btnManagePaymentMethod
                        val textView3 = ViewFinder.findChildViewById<View>(androidx, R.id.btnManagePaymentMethod)
                        if (textView3 != null) {
                            id = R.id.infoIcon
                            val iconTextView = ViewFinder.findChildViewById<View>(androidx, R.id.infoIcon)
                            if (iconTextView != null) {
                                id = R.id.nocardAdded
                                val textView4 = ViewFinder.findChildViewById<View>(androidx, R.id.nocardAdded)
                                if (textView4 != null) {
                                    id = R.id.paymentMethodContainer
                                    val nestedScrollView = ViewFinder.findChildViewById<View>(androidx, R.id.paymentMethodContainer)
                                    if (nestedScrollView != null) {
                                        id = R.id.rcvPaymentMethod
                                        val recyclerView = ViewFinder.findChildViewById<View>(androidx, R.id.rcvPaymentMethod)
                                        if (recyclerView != null) {
                                            this.binding =
                                                FragmentPaymentMethodBinding(
                                                    androidx as CoordinatorLayout,
                                                    view as SCMTextView,
                                                    textView as SCMTextView,
                                                    textView2 as SCMTextView,
                                                    button as SCMButton,
                                                    textView3 as SCMTextView,
                                                    iconTextView as IconTextView,
                                                    textView4 as SCMTextView,
                                                    nestedScrollView as NestedScrollView,
                                                    recyclerView as RecyclerView,
                                                    8
                                                )
                                            // The returned binding is not kept.
                                            ChoosePaymentMethodBinding.bind(this.binding!!.getRoot())
                                            return this.binding!!.getRoot()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is absent from the inflated layout.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                androidx.getResources()
                    .getResourceName(id)
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree; callbacks that use binding after this point
        // would throw.
        binding = null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding!!
        binding.btnContinue.setOnClickListener(ConfirmAction(18))
        binding.btnChooseNewPaymentMethod.setOnClickListener(PaymentOptionClickListener(this, 0))
        binding.btnManagePaymentMethod.setOnClickListener(PaymentOptionClickListener(this, 1))
        binding.btnAddANewPaymentMethod.setOnClickListener(PaymentOptionClickListener(this, 2))
        binding.infoIcon.setOnClickListener(PaymentOptionClickListener(this, 3))
        // In auto pay's first step the choose link opens the payment method chooser for its result.
        if (navigator != null) binding.btnChooseNewPaymentMethod.setOnClickListener(PaymentMethodClickListener(this, 2))
        binding.rcvPaymentMethod.setLayoutManager(LinearLayoutManager(context))
        val n = UiUtils.getDimensionPixels(R.dimen.margin_16dp)
        val spacingItemDecoration = SpacingItemDecoration(n, 1)
        binding.rcvPaymentMethod.addItemDecoration(spacingItemDecoration)
        dismissKeyboard()
        // Bundle.getInt returns 0 for a missing key, so the link is disabled only when the
        // arguments carry this key with the value 3.
        binding.btnChooseNewPaymentMethod.setEnabled(!(getArguments() != null && getArguments()!!.getInt(
                "com.pelnelio.scm.PAYMENT_DATE"
            ) == 3))
        fetchPaymentMethods(selectedCardNumber)
        // Hidden until the list arrives; setupPaymentList shows it again when the filtered list is
        // empty.
        StringUtils.hide(binding.nocardAdded)
        val mode = ArgumentsHelper.getActionMode(getArguments())
        val replacementTextView = binding.btnContinue
        val scmButton = binding.btnManagePaymentMethod
        val scmTextView = binding.btnChooseNewPaymentMethod
        // In action mode 2, sub-action 2 also shows the info icon and uses the new-method text;
        // the other two branches produce the same result, with the add text. Each hides the manage
        // and continue buttons.
        if (mode == 2 && ArgumentsHelper.getSubAction(getArguments()) == 2) {
            StringUtils.show(scmTextView)
            StringUtils.show(binding.infoIcon)
            scmTextView.setText(getResourceString(R.string.ML_NewPaymentMethod))
            AppUtils.underlineText(scmTextView)
            StringUtils.hide(scmButton)
            StringUtils.hide(replacementTextView)
        } else if (ArgumentsHelper.getActionMode(getArguments()) == 2 && ArgumentsHelper.getSubAction(getArguments()) == 1) {
            StringUtils.show(scmTextView)
            scmTextView.setText(getResourceString(R.string.ml_add_payment_method))
            AppUtils.underlineText(scmTextView)
            StringUtils.hide(scmButton)
            StringUtils.hide(replacementTextView)
        } else if (ArgumentsHelper.getActionMode(getArguments()) == 2) {
            StringUtils.show(scmTextView)
            scmTextView.setText(getResourceString(R.string.ml_add_payment_method))
            AppUtils.underlineText(scmTextView)
            StringUtils.hide(scmButton)
            StringUtils.hide(replacementTextView)
        }
        val mode2 = ArgumentsHelper.getActionMode(getArguments())
        val scmTextView2 = binding.btnAddANewPaymentMethod
        // Unless the mode is 1 and the sub-action extra is absent or 3 (its default here), the
        // choose link is shown and the add link hidden. With null arguments only the mode is
        // checked.
        if (mode2 != 1 || (getArguments() != null && getArguments()!!.getInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3) != 3)) {
            StringUtils.show(scmTextView)
            StringUtils.hide(scmTextView2)
            return
        }
        // In mode 1 the add link is shown for sub-action 0 or 2, for 1 only with the auto pay edit
        // role and for 3 only with the text-to-pay edit role; every other case shows the choose
        // link instead.
        if ((ArgumentsHelper.getSubAction(getArguments()) != 1 || !AppUtils.hasRoleAccess("Billing.AutoPay.AddPaymentButton.EditOnly")) && ((ArgumentsHelper.getSubAction(getArguments()) != 3 || !AppUtils.hasRoleAccess(
                "TextToPay.AddPaymentButton.EditOnly"
            )) && ArgumentsHelper.getSubAction(getArguments()) != 0 && ArgumentsHelper.getSubAction(getArguments()) != 2)
        ) {
            StringUtils.show(scmTextView)
            StringUtils.hide(scmTextView2)
            return
        }
        StringUtils.hide(scmTextView)
        StringUtils.show(scmTextView2)
        AppUtils.underlineText(scmTextView2)
    }

    override fun onEmptyAction() {
        // no-op
    }

    override fun onPaymentMethodChosen(paymentMethod: PaymentMethod, option: String) {
        // A host activity that is a PaymentMethodListener is cast to PaymentMethodActivity and
        // given the method; otherwise the method goes to auto pay only when a navigator exists,
        // and if neither applies the pick is dropped.
        if (getActivity() is PaymentMethodListener) {
            val context = getActivity() as? PaymentMethodListener
            if (context != null) {
                (context as PaymentMethodActivity).returnPaymentMethod(paymentMethod, false)
            }
        } else if (navigator != null) {
            chooseForAutoPay(paymentMethod)
        }
    }

    override fun onPaymentMethodRemoved(paymentMethod: PaymentMethod) {
        // no-op
    }

    /** The option last picked in a payment-method selection dialog. */
    var activityResult: ActivityResult? = null

    /** A selection dialog answered: the payment methods are fetched again. */
    fun onResultReceived() {
        // Uses the current selectedCardNumber, which the token observer may already have changed.
        fetchPaymentMethods(selectedCardNumber)
    }

    /** In auto pay's first step: the method picked, the enrolment it fills and the flow that moves on. */
    var selectedMethod: PaymentMethod? = null
    var draft: EnrollmentDraft? = null
        get() = field ?: (parentFragment as? AutoPayEnrollFragment)?.enrollmentDraft
    /**
     * Read on each access, so it follows the current parent and is null when the parent is not a
     * PaymentNavigator.
     */
    val navigator: PaymentNavigator? get() = parentFragment as? PaymentNavigator

    /** The payment dates offered: a day of the month, 1 to 28. */
    val options: ArrayList<Parcelable> get() = ArrayList((1..28).map { ActivityResult(it.toString(), it.toString()) })

    /** Hears the payment date picked. */
    val selectedOptions = PaymentMethodCallback(this, 0)

    /** Opens the payment method chooser; the method chosen there becomes [selectedMethod]. */
    val paymentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        PaymentMethodArgs.getPaymentMethod(result.data?.extras)?.let { chooseForAutoPay(it) }
    }

    /** Auto pay's first step: the method is kept and the payment date asked for. */
    private fun chooseForAutoPay(paymentMethod: PaymentMethod) {
        selectedMethod = paymentMethod
        // The click handler is invoked directly with requireView(), which throws if the fragment
        // has no view at that moment.
        PaymentMethodClickListener(this, 3).onClick(requireView())
    }

    companion object {
        const val DEFAULT_MODE: Int = 0
    }
}
