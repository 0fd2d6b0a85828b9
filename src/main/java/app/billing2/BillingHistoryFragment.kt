/*
 * Shows a user's billing history and switches between bill, payment and statement lists.
 * onViewCreated reads the SubModuleId argument, pre-checks a segment, wires the listeners and
 * requests a history range through the view model's repository; observers registered in
 * observeViewModels pass each LiveData result to a handler built on this fragment. selectTab,
 * setAdapterData and the companion's buildSummaryAdapter turn the chosen list into row objects on
 * a fresh DashboardAdapter. selectedTab, fromDate, toDate and historyData are shared by tab
 * switching and by handleApiEvent, which replays a request by its tag. The binding lives from
 * onCreateView to onDestroyView, and the event bus registration from onAttach to onDetach.
 */
package app.billing2

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterBuilder
import app.adapter.DashboardAdapter
import app.address.AddressStore
import app.base.BaseFragment
import app.base.ListenerFactory
import app.base.ToolbarConfig
import app.billing3.BillingHistoryViewModel
import app.billing4.BillingViewModel
import app.callbacks.AppUtils2
import app.callbacks.formatDateUs
import app.callbacks.getCalendar
import app.billing5.DialogHelper
import app.callbacks.UserSession
import app.callbacks.hide
import app.callbacks.show
import app.bindings.ChoosePaymentMethodBinding
import app.events.EventBus
import app.billing2.BillingFilterData
import app.prepaid.BillingPrepaidSummary
import localization.ResourceStrings
import app.ui.decoration.ListDividerDecoration
import app.ui.rows.BillHistoryRow
import app.ui.rows.DailyChargeRow
import app.ui.rows.HistoryActionListener
import app.ui.rows.ModuleData
import app.ui.rows.PaymentActionListener
import app.ui.rows.PaymentHistoryRow
import app.ui.rows.PrepaidBillingItem
import app.viewmodel.ViewModelResolver
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.billing.model.BillHistoryList
import com.pelnelio.scm.module.billing.model.DailyChargeStatementData
import com.pelnelio.scm.module.billing.model.PrePaidBillingSummaryData
import app.billing.RechargeDetails as PrePaidPaymentSummaryData
import com.pelnelio.scm.module.billing.network.CurrentBillPDFData
import java.util.Calendar

class BillingHistoryFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0

        // Tabs: 1 = billing summary, 2 = payment summary, 3 = daily charge statements
        @JvmStatic
        fun buildSummaryAdapter(
            fragment: BillingHistoryFragment,
            summary: BillingPrepaidSummary?,
            tab: Int
        ) {
            // selectedTab is set before building, so later reads by the fragment see this tab. A
            // null summary, or a tab outside 1 to 3, leaves items empty and the list is replaced
            // by an empty adapter.
            fragment.selectedTab = tab
            val items = ArrayList<Any>()
            // Tab 3 reads the fragment's own dailyCharges instead of the summary, but only when
            // summary is non-null.
            val sourceList: List<Parcelable?>? = if (summary != null) {
                when (tab) {
                    1 -> summary.billingSummaryList
                    2 -> summary.paymentSummaryList
                    3 -> fragment.dailyCharges
                    else -> null
                }
            } else null
            // Each entry is cast to the data class for its tab, so a null or differently typed
            // entry makes the cast throw; the source lists must hold only the matching type.
            when (tab) {
                1 -> sourceList?.forEach { entry ->
                    items.add(PrepaidBillingItem().also { it.data = entry as PrePaidBillingSummaryData })
                }
                2 -> sourceList?.forEach { entry ->
                    items.add(ModuleData().also { it.billHistoryData = entry as PrePaidPaymentSummaryData })
                }
                3 -> sourceList?.forEach { entry ->
                    items.add(DailyChargeRow(entry as DailyChargeStatementData))
                }
            }
            // A new adapter is built on every call. createListBuilders supplies the same delegate
            // set that setAdapterData uses.
            fragment.binding.rcvBillingHistory.adapter = DashboardAdapter(items, fragment.createListBuilders())
        }
    }

    /**
     * Both view models are lateinit and set in initViewModels; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: BillingHistoryViewModel
    lateinit var homeViewModel: BillingViewModel
    /**
     * While this is null, neither empty check in selectTab matches. The list is shown and
     * setAdapterData(null, tab) falls back to an empty list, with no dialog.
     */
    var historyData: BillHistoryList? = null
    val summaryData = BillingPrepaidSummary(8)
    var dailyCharges = ArrayList<Parcelable>()
    /**
     * Holds 1 for bills, 2 for payments and 3 for statements, matching the companion's tab
     * numbers.
     */
    var selectedTab = 1
    var formatter = BillingFilterData()
    /**
     * Dates are yyyy-MM-dd strings. Both empty means no range has been set yet, which
     * loadBillingHistory fills in.
     */
    var fromDate = ""
    var toDate = ""
    /**
     * Set in onViewCreated from the SubModuleId argument, defaulting to "1". The values "2" and
     * "3" make loadBillingHistory switch tabs.
     */
    var subModuleId = ""
    var billPdfData: CurrentBillPDFData? = null
    var _binding: ChoosePaymentMethodBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    /**
     * Two separate instances: createListBuilders gives the first to the bill row listeners and the
     * second to the payment row listeners.
     */
    val billingCallbacks = DateFormatter(this)
    val paymentCallbacks = DateFormatter(this)
    val eventListener = ListenerFactory(this, 2)

    override fun getToolbarConfig(): ToolbarConfig? {
        // When nested in a parent fragment no toolbar config is returned, so only standalone use
        // gets the back toolbar.
        if (parentFragment != null) return null
        return createBackToolbar(
            ResourceStrings.getString(R.string.ML_BILLING_Navigation_BillingHistory), null, null, false
        )
    }

    override fun onToolbarReady() {
        applyToolbar()
        // onViewCreated also calls loadBillingHistory, so each of these two callbacks sends its
        // own request.
        loadBillingHistory()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with the unregister in onDetach, which uses the same key and listener.
        EventBus.register(6, this, eventListener)
    }

    override fun initViewModels() {
        viewModel = ViewModelResolver(this).get(BillingHistoryViewModel::class.java)
        homeViewModel = ViewModelResolver(this).get(BillingViewModel::class.java)
    }

    override fun observeViewModels() {
        // Each result stream gets a HistoryResultHandler on this fragment with its own index from
        // 0 to 5. The PDF and error streams use HistoryObserver with indexes 0 and 1.
        viewModel.billingHistoryData.observe(this, FunctionObserver(HistoryResultHandler(this, 0), 1))
        viewModel.prepaidDailyChargeData.observe(this, FunctionObserver(HistoryResultHandler(this, 1), 1))
        viewModel.transactionStatementData.observe(this, FunctionObserver(HistoryResultHandler(this, 2), 1))
        viewModel.prepaidBillingDetailData.observe(this, FunctionObserver(HistoryResultHandler(this, 3), 1))
        viewModel.prepaidPaymentSummaryData.observe(this, FunctionObserver(HistoryResultHandler(this, 4), 1))
        homeViewModel.currentBillPdf.observe(this, HistoryObserver(this, 0))
        homeViewModel.attachmentValidation.observe(this, FunctionObserver(HistoryResultHandler(this, 5), 1))
        viewModel.errorLiveData.observe(this, HistoryObserver(this, 1))
    }

    fun loadBillingHistory() {
        // The range is defaulted only when both ends are empty; if just one is set, both are sent
        // as they are. By default toDate is today and fromDate is the same day one year earlier.
        if (fromDate.isEmpty() && toDate.isEmpty()) {
            val calendar = getCalendar()
            toDate = formatDateUs("yyyy-MM-dd", calendar.time)
            // toDate must be formatted before this call, because add changes the same calendar in
            // place.
            calendar.add(Calendar.YEAR, -1)
            fromDate = formatDateUs("yyyy-MM-dd", calendar.time)
        }
        dismissKeyboard()
        fetchBillingHistory(fromDate, toDate)
        // The tab switch runs right after the request is sent, not when it returns, so selectTab
        // sees whatever historyData is held at that moment.
        when {
            subModuleId == "2" -> selectTab(R.id.rbPayments)
            subModuleId == "3" -> selectTab(R.id.rbStatement)
        }
    }

    fun fetchBillingHistory(startDate: String, endDate: String) {
        dismissKeyboard()
        // The card is hidden for each new request.
        binding.cvBillingHistory.hide()
        val repository = viewModel.apiRequest.get()
        val params = HashMap<String, String>()
        params["FromDate"] = startDate
        params["ToDate"] = endDate
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        params["UserId"] = UserSession.getUserId()
        // A missing service address sends empty strings for both account fields rather than
        // skipping the request.
        params["UtilityAccountNumber"] = AddressStore.getServiceAddress()?.utilityAccountNumber ?: ""
        params["AccountNumber"] = AddressStore.getServiceAddress()?.accountNumber ?: ""
        // The tag GET_BILL_HISTORY is also what handleApiEvent maps back to loadBillingHistory.
        repository.requestWithOptions(
            "https://api.utility.example/API/Billing/GetBillingHistoryList",
            "GET_BILL_HISTORY",
            params
        )
    }

    fun selectTab(id: Int) {
        binding.apply {
            when (id) {
                R.id.rbBills -> {
                    tvDisclaimer.hide()
                    selectedTab = 1
                    // Only a non-null empty list triggers the no-data dialog; a null list falls
                    // through to the else branch.
                    if (historyData?.billHistory?.isEmpty() == true) {
                        rcvBillingHistory.hide()
                        DialogHelper.showDialog(ResourceStrings.getString(R.string.ML_Billing_History_NoData), requireActivity())
                    } else { rcvBillingHistory.show(); setAdapterData(historyData, selectedTab) }
                }
                R.id.rbPayments -> {
                    tvDisclaimer.hide()
                    selectedTab = 2
                    if (historyData?.paymentHistory?.isEmpty() == true) {
                        rcvBillingHistory.hide()
                        DialogHelper.showDialog(ResourceStrings.getString(R.string.ML_NoPaymentMade), requireActivity())
                    } else { rcvBillingHistory.show(); setAdapterData(historyData, selectedTab) }
                }
                // The statement tab does not use historyData. It requests prepaid history for the
                // current fromDate and toDate and shows the disclaimer.
                R.id.rbStatement -> {
                    selectedTab = 3
                    dismissKeyboard()
                    cvBillingHistory.hide()
                    tvDisclaimer.show()
                    viewModel.fetchPrepaidHistory(fromDate, toDate)
                }
            }
        }
    }

    /**
     * Tabs other than 1 and 2 produce an empty list. A null historyList is also treated as empty.
     */
    fun setAdapterData(historyList: BillHistoryList?, tab: Int) {
        selectedTab = tab
        val items = ArrayList<Any>()
        val data = when (tab) {
            1 -> historyList?.billHistory
            2 -> historyList?.paymentHistory
            else -> null
        } ?: arrayListOf()
        when (tab) {
            1 -> data.forEach { item -> items.add(BillHistoryRow().also { row -> row.data = item }) }
            2 -> data.forEach { item -> items.add(PaymentHistoryRow().also { row -> row.data = item }) }
        }
        binding.rcvBillingHistory.adapter = DashboardAdapter(items, createListBuilders())
    }

    /**
     * Registers six delegates by integer key. Bill listeners share billingCallbacks and payment
     * listeners share paymentCallbacks, each with its own index.
     */
    fun createListBuilders(): AdapterBuilder {
        val builder = AdapterBuilder()
        builder.addDelegate(7, HistoryActionListener(billingCallbacks, 0))
        builder.addDelegate(17, HistoryActionListener(billingCallbacks, 1))
        builder.addDelegate(22, PaymentActionListener(paymentCallbacks, 0))
        builder.addDelegate(23, PaymentActionListener(paymentCallbacks, 1))
        builder.addDelegate(24, HistoryActionListener(billingCallbacks, 2))
        builder.addDelegate(25, HistoryActionListener(billingCallbacks, 3))
        return builder
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        _binding = ChoosePaymentMethodBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            with(iconFilter) { contentDescription = getResourceString(R.string.ML_History_Lbl_Filter) }
            // A missing argument behaves like "1", the bills tab.
            subModuleId = arguments?.getString("SubModuleId") ?: "1"
            segmentGroup.apply {
                when {
                    subModuleId.equals("1") -> check(R.id.rbBills)
                    // For "2", prepaid users land on payments and other users on statements.
                    subModuleId.equals("2") -> if (UserSession.isPrepaid()) check(R.id.rbPayments) else check(R.id.rbStatement)
                    subModuleId.equals("3") -> check(R.id.rbStatement)
                }
            }
            // Non-prepaid users lose the rbTranscations segment, and the payments segment is
            // relabelled.
            if (!UserSession.isPrepaid()) {
                segmentGroup.removeView(rbTranscations)
                rbPayments.text = ResourceStrings.getString(R.string.ML_Payment)
            }
            val disclaimer = ResourceStrings.getString(R.string.ML_MAKE_PAYMENT_BILL_Lbl_Disclaimer) + ": " + ResourceStrings.getString(R.string.ML_Disclaimer_1)
            // The combined label and text are parsed as HTML in legacy mode.
            tvDisclaimer.text = Html.fromHtml(disclaimer, Html.FROM_HTML_MODE_LEGACY)
            if (UserSession.isPrepaid()) { rbTranscations.text = ResourceStrings.getString(R.string.ML_Billing_Span_Recharge) }
            // The change listener is attached after the initial check above, so that pre-selection
            // does not call it.
            segmentGroup.setOnCheckedChangeListener(HistoryFilterListener(this@BillingHistoryFragment, binding))
            rcvBillingHistory.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            rcvBillingHistory.addItemDecoration(ListDividerDecoration(rcvBillingHistory.context))
            btnPayBill.setOnClickListener(BillingClickListener(this@BillingHistoryFragment, 0))
            iconFilter.setOnClickListener(BillingClickListener(this@BillingHistoryFragment, 1))
        }
        loadBillingHistory()
    }

    // Re-runs the request identified by the API tag
    fun handleApiEvent(tag: String?) {
        // Unknown or null tags do nothing. Both bill-detail and bill-history tags reload the whole
        // history, including the default range and the tab switch.
        when (tag) {
            "GET_PREPAID_HISTORY_DATA" -> viewModel.fetchPrepaidHistory(fromDate, toDate)
            "GET_PAYMENT_DETAILS_PREPAID" -> viewModel.fetchPrepaidPayments(fromDate, toDate)
            "GET_BILLING_DETAIL_PREPAID" -> loadBillingHistory()
            "GET_BILL_HISTORY" -> loadBillingHistory()
            else -> {}
        }
    }

    /**
     * Clearing the binding here makes any later read of binding throw.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }

    /**
     * Undoes the registration made in onAttach.
     */
    override fun onDetach() { super.onDetach(); EventBus.unregister(6, eventListener) }

}
