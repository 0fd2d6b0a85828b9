/*
 * Lists the payment methods of the current service address in a RecyclerView and handles the
 * per-item actions that arrive through PaymentMethodListener. onCreateView binds the list and the
 * bottom-sheet layout from one inflated root. onViewCreated sets up the list and requests autopay
 * and scheduled payments, and onResume reloads the methods every time the screen returns.
 * observeViewModels routes the LiveData streams of both view models to PaymentResultCallback,
 * giving each stream its own index. Delete and make-default actions confirm through dialogs whose
 * positive button goes to PaymentActionClickListener, while card clicks and edits open
 * NewPaymentMethodActivity for a result.
 */
package payment2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.billing.model.GetScheduledPayment
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity
import com.pelnelio.scm.module.payment_method.view.getBundle
import app.address.AddressStore
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing.DebitItem
import app.billing.model.PaymentMethod
import app.billing3.BillingPaymentViewModel
import app.bottomsheet.BottomSheetController
import app.callbacks.AlertUtils
import app.callbacks.AppUtils
import app.callbacks.UiUtils
import views.ChoosePaymentMethodBinding
import app.databinding.FragmentBinding
import app.observer.CallbackObserver
import app.payment.ui.PaymentMethodAdapter
import app.payment.ui.PaymentMethodListener
import app.payment.PaymentViewModel
import localization.ResourceStrings
import app.observer.ResponseObserver
import app.ui.decoration.SpacingItemDecoration

class ManagePaymentMethodFragment : BaseFragment(), PaymentMethodListener {
    companion object {
        @JvmField
        val NO_REQUEST = 0
    }

    /**
     * Created on the first updatePaymentMethods call and reused after that, so later lists replace
     * its items instead of swapping adapters.
     */
    private var paymentAdapter: PaymentMethodAdapter? = null
    /**
     * Holds the method that the last option was chosen for, and stays set while that option's
     * confirmation dialog is open.
     */
    var selectedPaymentMethod: PaymentMethod? = null
    /**
     * Assigned in initViewModels; reading it, or currentViewmodel, before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var paymentViewmodel: PaymentViewModel
    var pendingRefresh: Boolean = false
    val selectedIndex: Int = -1
    /**
     * Compared by id against the selected method in the delete branch; while the list is empty, no
     * method counts as having a scheduled payment.
     */
    var scheduledPayments: ArrayList<GetScheduledPayment> = ArrayList()
    val accountNumber: String = ""
    /**
     * Built in onViewCreated around the bottom-sheet card and reset on each onResume; null until
     * the first onViewCreated.
     */
    private var bottomSheetController: BottomSheetController? = null
    /**
     * Set in onCreateView; the !! reads in updatePaymentMethods and onViewCreated depend on that
     * having run.
     */
    private var binding: FragmentBinding? = null
    lateinit var choosePaymentMethodBinding: ChoosePaymentMethodBinding
    lateinit var currentViewmodel: BillingPaymentViewModel
    /**
     * Registered in a property initializer so that it exists before the fragment is created, as
     * the Activity Result API requires. The returned data is ignored: only pendingRefresh is
     * cleared, and only while the fragment is attached to an activity.
     */
    val paymentCardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            if (activity != null) {
                pendingRefresh = false
            }
        }

    /**
     * Starts as a default DebitItem; the delete branch compares its id with the chosen method's id
     * to find the method enrolled in autopay.
     */
    var debitItem: DebitItem? = DebitItem()
    /**
     * Stores the chosen method first, then picks a dialog or screen by the option string; an
     * option that matches none of the four cases only updates selectedPaymentMethod.
     */
    override fun handlePaymentOption(paymentMethod: PaymentMethod, option: String) {

        selectedPaymentMethod = paymentMethod
        com.braintreepayments.api.k_2.j(
            "ManagePaymentMethodFragment",
            "onPayment selected"
        )
        when (option) {
            "PAYMENT_DELETE" -> {
                // Both checks are computed up front, but the autopay test wins: a method whose id
                // equals debitItem's id gets the autopay warning even when it also has a scheduled
                // payment.
                val isAutopayPaymentMethod =
                    selectedPaymentMethod != null && selectedPaymentMethod?.id == debitItem?.id
                // True if any scheduled payment's id() matches the selected method's id; for
                // example, scheduled ids 7 and 12 with method id 12 give true.
                val hasScheduledPayment = scheduledPayments.any {
                    selectedPaymentMethod != null && it.id() == selectedPaymentMethod?.id
                }
                // Check if it's the payment method enrolled in autopay
                if (isAutopayPaymentMethod) {
                    // No positive listener is passed here, so pressing OK runs nothing from this
                    // fragment and no removal starts.
                    val message = getResourceString(R.string.ML_EnrolledInAutoPayWarning)
                    val url = getResourceString(R.string.ML_RemovePaymentMethod)
                    val upc = getResourceString(R.string.ML_Others_Span_OK)
                    AlertUtils.showDialog(
                        message,
                        requireActivity(),
                        url,
                        positiveButtonText = upc
                    )
                } else if (hasScheduledPayment) {
                    // Same warning-only dialog as the autopay case, but with the scheduled-payment
                    // message.
                    val message = getResourceString(R.string.ML_ScheduledPaymentWarning)
                    val title = getResourceString(R.string.ML_RemovePaymentMethod)
                    val yes = getResourceString(R.string.ML_Others_Span_OK)
                    AlertUtils.showDialog(
                        message,
                        requireActivity(),
                        title,
                        positiveButtonText = yes
                    )
                } else {
                    val message = getResourceString(R.string.ML_RemovePaymentMethodConfirmation)
                    val url = getResourceString(R.string.ML_RemovePaymentMethod)
                    val upc = getResourceString(R.string.ML_Billing_lbl_Remove)
                    val no = getResourceString(R.string.ML_Common_PopUP_Close)
                    // Only this branch confirms a removal: the positive button hands action code 3
                    // to PaymentActionClickListener, and the Close button has no listener.
                    val listener = PaymentActionClickListener(this, 3)
                    AlertUtils.showDialog(
                        message,
                        requireActivity(),
                        url,
                        positiveButtonText = upc,
                        positiveListener = listener,
                        negativeButtonText = no
                    )
                }
            }

            "PAYMENT_DEFAULT" -> {
                // The message comes from ResourceStrings while the title and buttons use
                // getResourceString; the confirm button passes action code 2.
                val message = ResourceStrings.getString(R.string.ML_SET_DEFAULT_PAYMENT_METHOD)
                val url = getResourceString(R.string.ML_Make_Default)
                val upc = getResourceString(R.string.ML_Make_Default)
                val no = getResourceString(R.string.ML_OTP_Btn_Cancel)
                val listener = PaymentActionClickListener(this, 2)
                AlertUtils.showDialog(
                    message,
                    requireActivity(),
                    url,
                    positiveButtonText = upc,
                    positiveListener = listener,
                    negativeButtonText = no
                )
            }
            "PAYMENT_CARD_CLICK" -> {
                // Card clicks and edits build the same intent with identical bundle arguments, so
                // NewPaymentMethodActivity opens the same way for both, and its result comes back
                // through paymentCardLauncher.
                paymentCardLauncher.launch(NewPaymentMethodActivity.newIntent(
                    requireContext(),
                    NewPaymentMethodActivity.getBundle(
                        paymentMethod,
                        1,
                        AppUtils.getPaymentSource(), 4)))
            }
            "PAYMENT_EDIT" -> {
                paymentCardLauncher.launch(NewPaymentMethodActivity.newIntent(
                    requireContext(),
                    NewPaymentMethodActivity.getBundle(
                        paymentMethod,
                        1,
                        AppUtils.getPaymentSource(), 4)))
            }
        }
    }

    /**
     * Builds a back toolbar titled with the payment-mode label; its left arrow sends action code 0
     * to PaymentActionClickListener and carries the go_back string.
     */
    override fun getToolbarConfig(): ToolbarConfig? {

        val toolbarConfig = createBackToolbar(
            ResourceStrings.getString(
                R.string.ML_MYACCOUNT_Lbl_PaymentMode
            )
        )
        toolbarConfig.setLeftIcon(
            UiUtils.getStringResource(R.string.scm_arrow_left),
            PaymentActionClickListener(this, 0),
            1, ResourceStrings.getString(R.string.go_back)
        )
        return toolbarConfig
    }

    override fun observeViewModels() {
        // Each stream gets a PaymentResultCallback with its own index, 0 to 6 across both view
        // models, so one callback class can tell the results apart, and every CallbackObserver
        // gets the same second argument, 2. Observing with this as the owner ties each
        // subscription to the fragment's lifecycle.
        paymentViewmodel.let { viewModel ->
            viewModel.paymentDetailLiveData.observe(
                this, CallbackObserver(
                    PaymentResultCallback(
                        this, 0
                    ), 2
                )
            )
            viewModel.autoPayLiveData.observe(
                this, CallbackObserver(
                    PaymentResultCallback(
                        this, 1
                    ), 2
                )
            )
            viewModel.addPaymentMethodLiveData.observe(
                this, CallbackObserver(
                    PaymentResultCallback(
                        this, 2
                    ), 2
                )
            )
            viewModel.updatePaymentMethodLiveData.observe(
                this, CallbackObserver(
                    PaymentResultCallback(
                        this,
                        3
                    ), 2
                )
            )
            viewModel.makeDefaultLiveData.observe(
                this, CallbackObserver(
                    PaymentResultCallback(
                        this, 4
                    ), 2
                )
            )
        }
        currentViewmodel.paymentMethods.observe(
            this, CallbackObserver(
                PaymentResultCallback(
                    this,
                    5
                ), 2
            )
        )
        // Errors from paymentViewmodel go to ResponseObserver with code 9, unlike errors from
        // currentViewmodel, which go through PaymentResultCallback index 6.
        paymentViewmodel.errorLiveData.observe(
            this, ResponseObserver(
                this, 9
            )
        )
        currentViewmodel.errorLiveData.observe(
            this, CallbackObserver(
                PaymentResultCallback(
                    this, 6
                ), 2
            )
        )
    }

    /**
     * ViewModelProvider(this) scopes both view models to this fragment. This must run before
     * observeViewModels and onViewCreated, which read the lateinit properties.
     */
    override fun initViewModels() {
        paymentViewmodel = ViewModelProvider(this).get(
            PaymentViewModel::class.java
        )
        currentViewmodel = ViewModelProvider(this).get(BillingPaymentViewModel::class.java)
    }

    fun loadPaymentMethods() {
        dismissKeyboard()
        val currentAddress =
            AddressStore.getServiceAddress()
        // With no service address in AddressStore, nothing is requested. Otherwise the request
        // takes the account, utility-account and customer numbers from that address, plus this
        // fragment's accountNumber and false.
        if (currentAddress == null) return
        paymentViewmodel.getPaymentMethods(
            currentAddress.accountNumber(),
            currentAddress.utilityAccountNumber(),
            currentAddress.customerNumber(),
            accountNumber,
            false
        )
    }



    /**
     * Shows a dialog only for expired or expiring-soon cards; if both flags are true, the expired
     * message wins because isExpired is tested first.
     */
    override fun showCardExpiryWarning(paymentMethod: PaymentMethod) {
        if (!paymentMethod.isExpired() && !paymentMethod.isExpiringSoon()) return
        val message: String
        if (paymentMethod.isExpired()) { // Card is expired
            message = ResourceStrings.getString(R.string.ML_PaymentInfo_ExpiredCardMsg)
        } else { // Card is close-to-expire
            message = ResourceStrings.getString(R.string.ML_PaymentInfo_ExpiryCardMsg)
        }
        AlertUtils.showDialog(
            message,
            requireActivity()
        )
    }

    /**
     * refreshUi runs before the list changes. The first call wraps paymentMethods in a new adapter
     * with an ErrorWatcher; later calls clear the adapter's items, add the new ones, and then
     * notifyDataSetChanged redraws every row.
     */
    fun updatePaymentMethods(paymentMethods: ArrayList<PaymentMethod>) {
        refreshUi()
        if (paymentAdapter == null) {
            paymentAdapter = PaymentMethodAdapter(paymentMethods, this, ErrorWatcher(this))
            binding!!.recyclerView.adapter = paymentAdapter
        } else {
            paymentAdapter?.items?.clear()
            paymentAdapter?.items?.addAll(paymentMethods)
            paymentAdapter?.notifyDataSetChanged()
        }
    }
    /**
     * Inflates the layout by hand and looks up the RecyclerView itself, failing fast with the
     * resource name if it is missing; the same root is also bound as ChoosePaymentMethodBinding
     * for the bottom sheet.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layoutId: Int = R.layout.fragment_manage_payment_method
        val root = inflater.inflate(layoutId, container, false)
        val id: Int = R.id.rcvPaymentMethod

        val rcvPaymentMethod = ViewBindings.findChildViewById<RecyclerView>(root, id)
        if (rcvPaymentMethod == null) {
            val missingId = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        // The root is cast to CoordinatorLayout, so the layout's top view must be one or this line
        // throws ClassCastException.
        binding = FragmentBinding(root as CoordinatorLayout, rcvPaymentMethod,2)

        val chooseBinding = ChoosePaymentMethodBinding.bind(root)
            choosePaymentMethodBinding = chooseBinding
        return  binding!!.root
    }
    /**
     * Resets the bottom sheet, then reloads the list every time the fragment resumes, including
     * after NewPaymentMethodActivity returns.
     */
    override fun onResume() {
        super.onResume()
        bottomSheetController?.reset()
        loadPaymentMethods()
    }
    /**
     * Relies on onCreateView having set binding and choosePaymentMethodBinding. Any earlier
     * controller is reset before a new one replaces it. The list then gets a default
     * LinearLayoutManager with margin_16dp spacing between items.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bottomSheetController?.reset()

        bottomSheetController = BottomSheetController(
            choosePaymentMethodBinding,
            choosePaymentMethodBinding.choosePayMethodBottomSheet as CardView
        )

        val rcv = binding!!.recyclerView
        val layoutManager = LinearLayoutManager(context)
        val spacing = UiUtils.getDimensionPixels(R.dimen.margin_16dp)
        val spacingItemDecoration = SpacingItemDecoration(spacing, 1)

        rcv.addItemDecoration(spacingItemDecoration)

        rcv.layoutManager = layoutManager
        dismissKeyboard()
        // These fetches run once per view creation, while the payment-method list reloads on every
        // onResume.
        paymentViewmodel.repository.fetchAutopay()
        dismissKeyboard()
        currentViewmodel.getScheduledPayments()
    }
    /**
     * Reports a fixed analytics event whose final argument is empty.
     */
    override  fun trackScreenView() {
        trackUserBehavior(
            "Account",
            "Payment Information",
            "Click_kebabmenu_DisplayOptions_PaymentInfo",
            "ACC_01_01_53",
            "",
        )
    }
}
