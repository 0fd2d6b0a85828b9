/*
 * Builds the home dashboard as one RecyclerView backed by adapterItems, a mixed list that
 * DashboardAdapter renders through the view-type delegates from buildItemTypes. onToolbarReady and
 * onResume each reset the list to a divider and a header, add the quick links, install a fresh
 * adapter and start loading. Results arrive through the DashboardObserver instances set up in
 * setObservers, which insert bill cards into the same list and notify the adapter. The binding
 * exists only between onCreateView and onDestroyView, and every list update dereferences it. Event
 * bus registration in onAttach is undone in onDetach.
 */
package dashboard

import app.adapter.AdapterBuilder
import app.adapter.DashboardAdapter
import app.analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.ConfirmAction
import app.base.ListenerFactory
import app.base.ToolbarConfig
import bill.BillItem
import app.billing4.BillingViewModel
import bindings.ButtonBarBinding
import app.billing.ui.BillDetailCard
import app.billing.ui.HeaderItem
import app.billing.ui.HomeCallbacks
import cards.ModuleData
import app.billing.ui.SectionDividerItem
import network.request.BaseApiClient
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse
import app.ui.decoration.SpacingItemDecoration
import app.adapterdelegates.DelegateAdapter
import app.events.EventBus
import app.features.FeatureFlags
import dashboard.ApiResponseParser
import app.billing5.DialogHelper
import localization.ResourceStrings
import app.billing.FeatureInfo
import app.billing.SessionInfo
import password.validation.DataCallback as ResultFactory
import app.prefs.PreferenceHelper
import app.profile2.ProfileViewModel
import app.ui.rows.PlaceholderItem
import app.ui.rows.QuickActionsBinder
import app.address.AddressStore
import app.callbacks.StringUtils
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import app.callbacks.UiUtils
import app.callbacks.UserSession
import app.viewmodel.ViewModelResolver as ViewModelCreator
import views.ViewFinder

class DashboardFragment : BaseFragment(), HomeCallbacks {

    /**
     * Latest bill item list delivered by the observer; selectedBill is the entry with code "RR1"
     * picked from it.
     */
    @JvmField var billItems: ArrayList<BillItem>? = null
    @JvmField var selectedBill: BillItem? = null
    lateinit var viewModel: BillingViewModel
    @JvmField var binding: ButtonBarBinding? = null
    lateinit var myProfileViewModel: ProfileViewModel
    /**
     * Set by the current-bill observer; addPrepaidBillCard dereferences it with !!, while the
     * make-payment action checks it for null.
     */
    @JvmField var currentBillData: UtilityBillingResponse? = null
    /**
     * Shared with each DashboardAdapter created here, and cards are inserted by position: after a
     * reset, index 0 holds the divider, and each index-1 insert pushes older entries down, e.g.
     * [divider, header] becomes [divider, quick links, header] and then [divider, bill card, quick
     * links, header].
     */
    @JvmField val adapterItems: ArrayList<Any> = ArrayList()
    /**
     * Filled by the meter-status observer and copied into the current bill response; stays empty
     * until then.
     */
    @JvmField var accountNumber = ""
    /**
     * Read from the IsShowAboutMyHome argument in onViewCreated; when true the fragment navigates
     * straight to the about screen.
     */
    @JvmField var showAboutMyHome = false
    @JvmField var analyticsTracker: AnalyticsTracker? = null

    /**
     * The three billing action objects behave alike since each keeps only this fragment; each goes
     * to a different adapter delegate.
     */
    @JvmField val dashboardBillingActions: DashboardBillingActions
    @JvmField val dashboardBillingActions2: DashboardBillingActions
    /**
     * Registered on the event bus under codes 6 and 9 in onAttach and removed under the same codes
     * in onDetach, so the same instance must serve both.
     */
    @JvmField val dashboardObserver: ListenerFactory
    @JvmField val dashboardBillingActions3: DashboardBillingActions
    @JvmField val observer: ApiResponseParser

    override fun getToolbarConfig(): ToolbarConfig = createAddressToolbar(true, false)

    init {
        dashboardBillingActions = DashboardBillingActions(this)
        dashboardBillingActions2 = DashboardBillingActions(this)
        dashboardObserver = ListenerFactory(this, 6)
        dashboardBillingActions3 = DashboardBillingActions(this)
        observer = ApiResponseParser(this)
    }

    /**
     * Inserts the prepaid bill card directly below the divider when the Billing flag is on; the !!
     * requires currentBillData to be non-null, which the prepaid-bill and error observers reach
     * only after the current-bill step.
     */
    fun addPrepaidBillCard(activationResponseData: SessionInfo) {
        if (FeatureFlags.isEnabled("Billing")) {
            adapterItems.add(1, BillDetailCard(currentBillData!!, requireContext(), ArrayList(), activationResponseData, false, true, 2))
            val binding1 = binding
            val adapter = (binding1!!.listView as RecyclerView).adapter
            adapter?.notifyItemInserted(1)
        }
    }

    /**
     * The new adapter is installed before addQuickLinks, so the quick-link insertion notifies this
     * adapter and not an older one.
     */
    override fun onToolbarReady() {
        applyToolbar()
        adapterItems.clear()
        adapterItems.add(SectionDividerItem())
        val headerItem = HeaderItem()
        headerItem.title = getResourceString(R.string.ML_HowDoingSoFar)
        headerItem.message = getResourceString(R.string.ML_HowDoingSoFarDesc)
        adapterItems.add(headerItem)
        val binding1 = binding
        (binding1!!.listView as RecyclerView).adapter = DashboardAdapter(adapterItems, buildItemTypes())
        loadBanners()
        addQuickLinks()
    }

    /**
     * Each observer's type number picks its branch in DashboardObserver: 0 rating, 1 bill items
     * from bannerData, 2 meter status, 3 quick links, 4 current bill, 5 prepaid bill, 6 errors;
     * all are tied to the fragment's lifecycle.
     */
    override fun setObservers() {
        val profileVm1 = myProfileViewModel
        profileVm1.ratingLiveData.observe(this, DashboardObserver(this, 0))
        val dashboardVm1 = viewModel
        dashboardVm1.bannerData.observe(this, DashboardObserver(this, 1))
        val dashboardVm2 = viewModel
        dashboardVm2.meterStatus.observe(this, DashboardObserver(this, 2))
        val dashboardVm3 = viewModel
        dashboardVm3.quickLinks.observe(this, DashboardObserver(this, 3))
        val dashboardVm4 = viewModel
        dashboardVm4.currentBill.observe(this, DashboardObserver(this, 4))
        val dashboardVm5 = viewModel
        dashboardVm5.prepaidBill.observe(this, DashboardObserver(this, 5))
        val dashboardVm6 = viewModel
        dashboardVm6.errorLiveData.observe(this, DashboardObserver(this, 6))
    }

    /**
     * Maps view-type numbers to delegates; type 2 is registered only with the Billing flag on.
     */
    fun buildItemTypes(): AdapterBuilder {
        val configure = AdapterBuilder()
        configure.addDelegate(1, PlaceholderItem(13))
        if (FeatureFlags.isEnabled("Billing")) {
            configure.addDelegate(2, QuickActionsBinder(requireActivity(), this.dashboardBillingActions, this))
        }
        configure.addDelegate(8, QuickActionsBinder(requireActivity(), this.dashboardBillingActions2, this))
        configure.addDelegate(7, QuickActionsBinder(viewModel, this, this))
        configure.addDelegate(4, PlaceholderItem(12))
        configure.addDelegate(5, DelegateAdapter(this.observer))
        configure.addDelegate(6, DelegateAdapter(this.dashboardBillingActions3))
        return configure
    }

    /**
     * Must run before setObservers or any list building, because both view models are lateinit and
     * throw if read first.
     */
    override fun initViewModel() {
        viewModel = ViewModelCreator(this).create(BillingViewModel::class.java)
        myProfileViewModel = ViewModelCreator(this).create(ProfileViewModel::class.java)
    }

    fun trackEvent(action: String, eventId: String) {
        BaseFragment.trackUserBehavior(this, "Dashboard", "Dashboard", action, eventId, null, null, null, null, 240)
    }

    /**
     * Starts the bill chain: prepaid accounts fetch the current bill at once, others fetch meter
     * status and the meter-status observer then fetches the current bill. Banners are requested
     * too, tagged GET_BANNER_DATA, with the current language code and fixed module and experience
     * ids.
     */
    fun loadBanners() {
        dismissKeyboard()
        if (UserSession.isPrepaid()) {
            val dashboardVm = viewModel
            dashboardVm.getApi().fetchCurrentBill()
        } else {
            val dashboardVm2 = viewModel
            dashboardVm2.fetchMeterStatus("", "")
        }
        val repository = viewModel.getApi()
        val bannerParams = ResultFactory.createParams(repository)
        bannerParams.put("LanguageCode", AppUtils2.getLanguageCode())
        bannerParams.put("ModuleId", 1)
        bannerParams.put("SubModuleId", 0)
        bannerParams.put("ExperienceId", 1)
        BaseApiClient.requestWithOptions(repository, "https://portal.example/BannerAPI/Banner/GetBanners", "GET_BANNER_DATA", bannerParams, null, null, false, null, false, null, false, 4088)
    }

    /**
     * Builds the quick-link tiles in ranking order and inserts them at index 1; the daily
     * statement tile exists only for prepaid accounts, so postpaid users get six tiles ranked 1 to
     * 5 and 7, prepaid users seven.
     */
    public fun addQuickLinks() {
        val quickLinks = ArrayList<FeatureInfo>()
        val noPower = FeatureInfo()
        noPower.featureName = ResourceStrings.getString(R.string.ML_CONNECTME_ListItem_NoPower)
        noPower.featureRanking = "1"
        noPower.featureBackgroundUrl = "true"
        noPower.featureImgURL = ResourceStrings.getString(R.string.quicklink_nopower)
        noPower.color = R.color.quicklink_nopower
        val safety = FeatureInfo()
        safety.featureName = ResourceStrings.getString(R.string.MLSafety)
        safety.featureRanking = "2"
        safety.featureBackgroundUrl = "true"
        safety.featureImgURL = ResourceStrings.getString(R.string.quicklink_safety)
        safety.color = R.color.quicklink_safety
        val currentBill = FeatureInfo()
        currentBill.featureName = ResourceStrings.getString(R.string.ML_Curr_Bill)
        currentBill.featureRanking = "3"
        currentBill.featureBackgroundUrl = "true"
        currentBill.featureImgURL = ResourceStrings.getString(R.string.quicklink_current_bill)
        currentBill.color = R.color.quicklink_currentbill
        val billingHistory = FeatureInfo()
        billingHistory.featureName = ResourceStrings.getString(R.string.ML_Billinghistory_Lblexportfile)
        billingHistory.featureRanking = "4"
        billingHistory.featureBackgroundUrl = "true"
        billingHistory.featureImgURL = ResourceStrings.getString(R.string.quicklink_billing_history)
        billingHistory.color = R.color.quicklink_billinghistory
        val rechargeHistory = FeatureInfo()
        // Prepaid accounts label this tile with the billing history title, postpaid ones with the
        // payment history label.
        rechargeHistory.featureName = ResourceStrings.getString(if (UserSession.isPrepaid()) {
            R.string.ML_Title_Billing_History
        } else {
            R.string.ML_Paymenthistory_Lblexportfile
        })
        rechargeHistory.featureRanking = "5"
        rechargeHistory.featureBackgroundUrl = "true"
        rechargeHistory.featureImgURL = ResourceStrings.getString(R.string.quicklink_recharge_history)
        rechargeHistory.color = R.color.quicklink_rechargehistory
        val statement = FeatureInfo()
        statement.featureName = ResourceStrings.getString(R.string.ML_Daily_Statement)
        statement.featureRanking = "6"
        statement.featureBackgroundUrl = "true"
        statement.featureImgURL = ResourceStrings.getString(R.string.quicklink_rupee)
        statement.color = R.color.quicklink_statement
        val accountInfo = FeatureInfo()
        accountInfo.featureName = ResourceStrings.getString(R.string.ML_My_Account_Info)
        accountInfo.featureRanking = "7"
        accountInfo.featureBackgroundUrl = "true"
        accountInfo.featureImgURL = ResourceStrings.getString(R.string.quicklink_accountinfo)
        accountInfo.color = R.color.quicklink_accountinfo
        quickLinks.add(noPower)
        quickLinks.add(safety)
        quickLinks.add(currentBill)
        quickLinks.add(billingHistory)
        quickLinks.add(rechargeHistory)
        if (UserSession.isPrepaid()) {
            quickLinks.add(statement)
        }
        quickLinks.add(accountInfo)
        adapterItems.add(1, ModuleData(requireContext(), quickLinks))
        val binding1 = binding
        // With no adapter set yet, nothing is notified; the tiles appear once an adapter is built
        // from the list.
        val adapter = (binding1!!.listView as RecyclerView).adapter
        adapter?.notifyItemInserted(1)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val listener = dashboardObserver
        EventBus.register(6, this, listener)
        EventBus.register(9, this, listener)
    }

    /**
     * Binds the layout by hand: both the greeting gradient view and the module list must exist,
     * otherwise a NullPointerException naming the missing view's resource is thrown.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.home_dashboard_fargement, viewGroup, false)
        val viewY = ViewFinder.findChildViewById<View>(view, R.id.greetingGradientView)
        if (viewY != null) {
            val viewY2 = ViewFinder.findChildViewById<View>(view, R.id.rcvHomeModuleList)
            if (viewY2 != null) {
                val binding = ButtonBarBinding(view as NestedScrollView, view, viewY, viewY2 as RecyclerView?, 27)
                this.binding = binding
                return binding.rootView as NestedScrollView
            }
            val resourceName = view.resources.getResourceName(R.id.rcvHomeModuleList)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val resourceName2 = view.resources.getResourceName(R.id.greetingGradientView)
        throw NullPointerException("Missing required view with ID: " + resourceName2)
    }

    /**
     * After this, any code that dereferences binding throws until onCreateView runs again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        val listener = dashboardObserver
        EventBus.unregister(6, listener)
        EventBus.unregister(9, listener)
    }

    /**
     * Quick links are added before the adapter is created, so the new adapter starts with them
     * already in the list.
     */
    override fun onResume() {
        super.onResume()
        adapterItems.clear()
        adapterItems.add(SectionDividerItem())
        addQuickLinks()
        val headerItem = HeaderItem()
        headerItem.title = getResourceString(R.string.ML_HowDoingSoFar)
        headerItem.message = getResourceString(R.string.ML_HowDoingSoFarDesc)
        adapterItems.add(headerItem)
        val binding1 = binding
        (binding1!!.listView as RecyclerView).adapter = DashboardAdapter(adapterItems, buildItemTypes())
        loadBanners()
        // count launches; past the third one, ask for a review when rating is enabled
        Log.e("HomeActivity", "cnt" + PreferenceHelper.getPreference("HOME_LAUNCH", 0))
        // HOME_LAUNCH counts resumes up to four: from 0, the first four resumes raise it to 1, 2,
        // 3 and 4; from the fifth on it stays at 4 and a review is requested each time
        // ISRATING_ENABLED is true.
        if ((PreferenceHelper.getPreference("HOME_LAUNCH", 0) as Number).toInt() <= 3) {
            Log.e("HomeActivity", "cnt inc")
            PreferenceHelper.setPreference("HOME_LAUNCH", (PreferenceHelper.getPreference("HOME_LAUNCH", 0) as Number).toInt() + 1)
        } else {
            Log.e("HomeActivity", "rt launch")
            Log.e("HomeActivity", "rt launch" + PreferenceHelper.getPreference("ISRATING_ENABLED", false))
            if (PreferenceHelper.getPreference("ISRATING_ENABLED", false) as Boolean) {
                AppUtils.requestInAppReview(requireContext())
            }
        }
    }

    /**
     * Runs after onCreateView, so binding is set; it configures a vertical list with spacing, logs
     * the page load and requests the user's last rating tagged GET_RATING_TAG.
     */
    public override fun onViewCreated(view: View, bundle: Bundle?) {
        val arguments = arguments
        if (arguments != null) {
            showAboutMyHome = arguments.getBoolean("IsShowAboutMyHome")
        }
        val binding1 = binding
        (binding1!!.listView as RecyclerView).apply {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(context)
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(SpacingItemDecoration(UiUtils.getDimensionPixels(R.dimen.horizontal_vertical_cell_spacing), 1))
        }
        trackEvent("Load_PageLoad_OpenDashboardPage", "DAS_01_01_01")
        // Falls back to an empty user id when no service address is stored.
        val activeCustomer = AddressStore.getServiceAddress()?.getUserId() ?: ""
        val repository = myProfileViewModel.repository
        val apiParams = HashMap<String, String>()
        apiParams.put("UserID", activeCustomer)
        BaseApiClient.requestWithOptions(repository, "https://portal.example/API/User/GetLastRating", "GET_RATING_TAG", apiParams, null, null, false, null, false, null, false, 4088)
        // The flag is stored before the dialog opens, so the disclaimer appears only the first
        // time.
        if ((PreferenceHelper.getPreference("ISDISCLAIMER_FIRSTTIME", false) as Boolean) != true) {
            PreferenceHelper.setPreference("ISDISCLAIMER_FIRSTTIME", true)
            DialogHelper.showDialog(ProgressDialogHolder, ResourceStrings.getString(R.string.ML_Emergency_Disclaimer), requireActivity(), ResourceStrings.getString(R.string.ML_MAKE_PAYMENT_BILL_Lbl_Disclaimer), false, null, null, null, null, null, null, 0, 0, 0, 0, 0, 524280)
        }
        if (showAboutMyHome) {
            val serviceNumber = AppUtils.getServiceAddressType()
            // Address types 1 and 8 open the home variant, any other type the business variant;
            // the module id is also written into the arguments bundle passed to navigate.
            val moduleId = if (serviceNumber == 1 || serviceNumber == 8) "ABOUT_MY_HOME" else "ABOUT_MY_BUSINESS"
            val arguments2 = arguments
            if (arguments2 != null) {
                arguments2.putString("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
            }
            val navigator = getCommListener()
            if (navigator != null) {
                navigator.navigate(arguments, moduleId)
            }
        } else if (biometricPromptPending && !UserSession.isTouchIdEnabled()) {
            // offer biometric login once
            biometricPromptPending = false
            // Fills the <app_name> and <Biometric_ID> placeholders, the latter with "Touch ID",
            // for the enable-security dialog.
            val replaceText = StringUtils.replaceText(StringUtils.replaceText(getResourceString(R.string.ML_BIOMETRIC_USE), "<app_name>", getString(R.string.app_name), false), "<Biometric_ID>", "Touch ID", false)
            DialogHelper.showDialog(ProgressDialogHolder, replaceText, requireActivity(), getResourceString(R.string.ML_Enable_Security), false, null, null, getResourceString(R.string.ML_Enable), com.google.android.material.datepicker.q_2(this, 25), getResourceString(R.string.ML_Not_Now), ConfirmAction(14), 0, AppUtils2.getColor(requireContext(), R.attr.scmTextColorSecondary), 0, 0, 0, 506920)
        }
    }

    companion object {
        /**
         * Shared by all instances; onViewCreated clears it before showing the biometric prompt, so
         * the prompt appears once each time it is set, and not when touch ID is enabled.
         */
        @JvmField public var biometricPromptPending: Boolean = false
    }
}
