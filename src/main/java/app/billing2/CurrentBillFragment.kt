/*
 * Shows the current bill as a RecyclerView list built from billing data fetched through three view
 * models. Loads start from onViewCreated, onToolbarReady, onResume and event bus messages, and the
 * results arrive through the observers that observeData registers on the view models' live data.
 * populateAdapter reads the fragment's fields and builds a new list of display items and a new
 * adapter each time it runs. initViewModels must run before observeData, and binding, set in
 * onCreateView, must exist before onViewCreated and populateAdapter use it.
 */
package app.billing2

import app.billing.SessionInfo
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.billing.model.UtilityBillDataSet
import com.pelnelio.scm.module.billing.network.CurrentBillPDFData
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse
import app.ui.rows.BillBreakdownItem
import app.ui.rows.BillRowBinder
import app.ui.rows.PaymentRowBinder
import app.ui.rows.QuickActionsBinder
import app.ui.rows.ScheduledPaymentsItem
import app.base.BaseFragment
import app.base.ListenerFactory
import app.base.ToolbarConfig
import app.viewmodel.ViewModelResolver
import app.billing.ui.BillDetailCard
import app.billing3.BillingPaymentViewModel
import app.billing4.BillingViewModel
import app.callbacks.ViewUtils
import app.events.EventBus
import localization.ResourceStrings
import app.ui.decoration.SpacingItemDecoration
import app.adapterdelegates.DelegateAdapter
import app.databinding.FragmentBinding
import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import app.callbacks.UiUtils
import app.callbacks.UserSession
import app.adapter.AdapterBuilder
import app.adapter.DashboardAdapter
import app.payment.PaymentViewModel

class CurrentBillFragment : BaseFragment() {
    /**
     * When set, the next onResume clears it and fetches auto pay instead of the current bill.
     */
    var needsReload = false
    lateinit var viewModel: BillingPaymentViewModel
    lateinit var homeViewModel: BillingViewModel
    lateinit var paymentViewModel: PaymentViewModel
    var billingResponse: UtilityBillingResponse? = null
    /**
     * Passed unchanged to the bill detail card that heads the list.
     */
    var billItems = ArrayList<Any>()
    /**
     * A non-empty list adds a scheduled payments row below the bill rows.
     */
    var scheduledPayments = ArrayList<Any>()
    /**
     * While this stays true, onResume fetches nothing, so the first load comes from onViewCreated
     * and onToolbarReady.
     */
    var isInitialLoad = true
    /**
     * Its JSON decides, for a logged-in user, whether the bill breakdown row is shown.
     */
    var dataSource: SessionInfo? = null
    var pdfData: CurrentBillPDFData? = null
    var hasScheduledPayments = false
    /** Whether the scheduled payments answer (or its failure) has come. */
    var scheduledPaymentsLoaded = false
    /** The account's auto pay enrolments; emptied when their lookup fails. */
    var autoPayList = ArrayList<Any>()
    lateinit var binding: FragmentBinding
    /**
     * Each delegate in populateAdapter gets its own handler instance, all bound to this fragment.
     */
    val paymentCallback: BillingActionHandler = BillingActionHandler(this)
    val scheduleCallback: BillingActionHandler = BillingActionHandler(this)
    val detailsCallback: BillingActionHandler = BillingActionHandler(this)
    val rowCallback: BillingActionHandler = BillingActionHandler(this)
    /**
     * One listener serves all three event bus registrations, so onDetach can remove it by the same
     * reference.
     */
    val eventCallback: ListenerFactory = ListenerFactory(this, 3)
    val receiptCallback: BillingActionHandler = BillingActionHandler(this)

    override fun getToolbarConfig(): ToolbarConfig? {
        // A nested fragment returns null and leaves the toolbar to its parent; a top-level one
        // gets a back toolbar with the bill dashboard title.
        return if (parentFragment == null) {
            createBackToolbar(ResourceStrings.getString(R.string.ML_BILLING_Navigation_BillDashboard))
        } else {
            null
        }
    }

    override fun onToolbarReady() {
        applyToolbar()
        loadBills()
    }

    override fun observeData() {
        // Each observer wraps the same lambda class with a different mode number, and the lambda
        // picks its handling from that number.
        paymentViewModel.scheduledPaymentsData.observe(this, Observer(BillActionLambda(this, 1)))
        viewModel.currentBill.observe(this, Observer(BillActionLambda(this, 2)))
        viewModel.billingPopup.observe(this, Observer(BillActionLambda(this, 3)))
        viewModel.paymentExtension.observe(this, Observer(BillActionLambda(this, 4)))
        viewModel.autoPay.observe(this, Observer(BillActionLambda(this, 5)))
        viewModel.scheduledPayments.observe(this, Observer(BillActionLambda(this, 6)))
        viewModel.cancelScheduledPayment.observe(this, Observer(BillActionLambda(this, 7)))
        viewModel.prepaidBill.observe(this, Observer(BillActionLambda(this, 8)))
        viewModel.cardExpiry.observe(this, Observer(BillActionLambda(this, 9)))
        homeViewModel.dashboardData.observe(this, BillPdfObserver(this, 0))
        homeViewModel.attachmentValidation.observe(this, Observer(BillActionLambda(this, 0)))
        // One observer handles the errors of both view models
        val errorObserver = BillPdfObserver(this, 1)
        viewModel.errorLiveData.observe(this, errorObserver)
        paymentViewModel.errorLiveData.observe(this, errorObserver)
    }

    override fun initViewModels() {
        // Each view model is resolved through this fragment, and all three must be assigned before
        // observeData reads the lateinit properties.
        viewModel = ViewModelResolver(this).get(BillingPaymentViewModel::class.java) as BillingPaymentViewModel
        paymentViewModel = ViewModelResolver(this).get(PaymentViewModel::class.java) as PaymentViewModel
        homeViewModel = ViewModelResolver(this).get(BillingViewModel::class.java) as BillingViewModel
    }

    fun loadBills() {
        dismissKeyboard()
        viewModel.getApi().fetchCurrentBill()
    }

    fun refreshBills() {
        dismissKeyboard()
        // Unlike loadBills, this asks for auto pay data rather than the current bill.
        viewModel.getApi().fetchAutopay()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // These three registrations must match the unregistrations in onDetach, or the bus keeps a
        // listener for a detached fragment.
        EventBus.register(10, this, eventCallback)
        EventBus.register(6, this, eventCallback)
        EventBus.register(9, this, eventCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so the layout params come from the CoordinatorLayout root
        // alone.
        val root = inflater.inflate(R.layout.fragment_current_bill, null, false)
        val coordinatorLayout = root as CoordinatorLayout
        // A missing recycler view fails at once with its resource name, rather than later on first
        // use of binding.
        val rcvBills = ViewUtils.findChildViewById(root, R.id.rcvCurrentBill) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.rcvCurrentBill)
            )
        binding = FragmentBinding(coordinatorLayout, rcvBills, 1)
        return coordinatorLayout
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.unregister(10, eventCallback)
        EventBus.unregister(6, eventCallback)
        EventBus.unregister(9, eventCallback)
    }

    override fun onResume() {
        super.onResume()
        // needsReload has priority: it is cleared first so that only one refresh runs, and no
        // current bill fetch follows in the same resume.
        if (needsReload) {
            needsReload = false
            refreshBills()
        } else if (!isInitialLoad) {
            dismissKeyboard()
            viewModel.getApi().fetchCurrentBill()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = binding.recyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.itemAnimator = DefaultItemAnimator()
        val spacing = UiUtils.getDimensionPixels(R.dimen.margin_10dp)
        recyclerView.addItemDecoration(SpacingItemDecoration(spacing, 1))
        loadBills()
    }

    fun handleEvent(message: String?) {
        if (message == "GET_CURRENT_BILL") {
            loadBills()
        } else if (message == "PAYMENT_EXTENSION") {
            // A missing response, missing BillDetails entry or missing entry with field id "20"
            // all give "", which leads to the dialog branch.
            val amountDue = billingResponse?.billDetails?.get("BillDetails")?.getM_lstBillingUtility()
                ?.let { getAmountDue(it) } ?: ""
            // This reads the display value of the entry with field id "24"; with no response it
            // stays null.
            val dueDate = billingResponse?.billDetails?.get("BillDetails")?.getM_lstBillingUtility()
                ?.let { getDueDate(it) }
            // A payment extension is only requested for a positive, non-credit amount
            if (amountDue != "" &&
                dueDate != null && !dueDate.contains("CR", false) && !dueDate.contains("-", false) &&
                dueDate != "\$0.00"
            ) {
                dismissKeyboard()
                viewModel.setPaymentExtension(amountDue)
            } else {
                ProgressDialogHolder.showDialog(
                    getResourceString(R.string.ML_PaymentExtensionZero),
                    requireActivity()
                )
            }
        }
    }

    fun populateAdapter() {
        // Nothing is built until a response exists, and the progress dialog is only dismissed
        // after this check.
        if (billingResponse == null) {
            return
        }

        AppUtils2.dismissProgressDialog()
        val displayableItems = ArrayList<Any>()
        // The property is a var, so it cannot be smart-cast after the null check and is read with
        // !!.
        val bills = billingResponse!!
        val context = requireContext()
        displayableItems.add(BillDetailCard(bills, context, billItems, dataSource, hasScheduledPayments, false))

        // The breakdown is hidden for an empty result map, or for a session without data
        val resultMap = billingResponse?.billDetails
        // Cases: logged out with a null or non-empty map shows the breakdown; logged out with an
        // empty map hides it; logged in shows it only when dataSource has JSON.
        if (!(resultMap != null && resultMap.size == 0 || UserSession.isLoggedIn()) ||
            UserSession.isLoggedIn() && dataSource?.getJson() != null
        ) {
            val currentBills = billingResponse!!
            val childFragmentManager = childFragmentManager
            displayableItems.add(BillBreakdownItem(currentBills, childFragmentManager, dataSource))
        }

        // Rows appear in a fixed order: detail card, then the optional breakdown, then the
        // optional scheduled payments.
        if (!scheduledPayments.isNullOrEmpty()) {
            displayableItems.add(ScheduledPaymentsItem(scheduledPayments))
        }

        val currentBinding = binding
        // Each delegate is registered under a numeric key that has to match the view type of the
        // items it binds.
        val adapterBuilder = AdapterBuilder()
        adapterBuilder.addDelegate(2, QuickActionsBinder(requireActivity(), paymentCallback, this))
        adapterBuilder.addDelegate(1, BillRowBinder(detailsCallback))
        adapterBuilder.addDelegate(21, QuickActionsBinder(scheduleCallback, viewModel, viewLifecycleOwner))
        adapterBuilder.addDelegate(5, PaymentRowBinder(rowCallback, 0))
        adapterBuilder.addDelegate(15, DelegateAdapter(receiptCallback))
        val dashboardAdapter = DashboardAdapter(displayableItems, adapterBuilder)
        currentBinding.recyclerView.adapter = dashboardAdapter
    }

    companion object {
        @JvmStatic
        fun showCurrentBillMessage(fragment: CurrentBillFragment, action: String?, label: String?) {
            // Null action or label are sent as empty strings.
            fragment.trackUserBehavior("Billing", "Current Bill", action ?: "", label ?: "")
        }

        @JvmStatic
        fun getAmountDue(billDetails: ArrayList<UtilityBillDataSet>): String? {
            val size = billDetails.size
            // The scan stops at the first entry with field id "20"; for ids ["12","20","20"] it
            // returns the value at index 1, and with no match it returns "".
            for (i in 0 until size) {
                if ("20" == billDetails[i].getFieldId()) {
                    return billDetails[i].getValue()
                }
            }
            return ""
        }

        @JvmStatic
        fun getDueDate(billDetails: ArrayList<UtilityBillDataSet>): String? {
            val size = billDetails.size
            // Same scan as getAmountDue, but for field id "24", and it returns the display value
            // instead of the raw value.
            for (i in 0 until size) {
                if ("24" == billDetails[i].getFieldId()) {
                    return billDetails[i].getDisplayValue()
                }
            }
            return ""
        }
    }
}
