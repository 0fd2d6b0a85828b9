package app.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.intellismart.dgvcl.R
import app.base.BaseFragment
import app.base.IMessageDispatcher
import app.base.ToolbarConfig
import app.callbacks.AppUtils
import app.callbacks.StringUtils
import app.adapterdelegates.DelegateAdapter
import app.observer.ResponseObserver
import app.settings.menu.AccountItemWrapper
import app.ui.decoration.DividerItemDecoration
import app.ui.search.LiveDataObserver
import app.account.AccountViewModel
import app.network.ApiError
import app.adapter.AdapterBuilder
import app.adapter.DashboardAdapter
import app.address.AddressStore
import app.binding.AccountBinding
import app.features.FeatureFlags
import app.menu.model.AccountEntry
import app.model.NotificationType
import localization.ResourceStrings
import views.ViewFinder
import app.viewmodel.ViewModelResolver

class MyAccountFragment : BaseFragment() {

    lateinit var viewModel: AccountViewModel
    /**
     * Rebuilt in place by buildAccountMenu, which clears this list and returns this same instance.
     */
    private val accountItems = ArrayList<AccountEntry>()
    private var binding: AccountBinding? = null
    var selectedMenuItem: AccountEntry? = null
    var moduleBundle: Bundle? = null

    override fun getToolbarConfig(): ToolbarConfig =
        createBackToolbar(
            StringUtils.toTitleCase(
                getResourceString(R.string.ML_DASHBOARD_Lbl_MyAccount)
            )
        )

    // ----------------------------------------------------------
    //  LIFECYCLE
    // ----------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_my_account, container, false)
        val list = ViewFinder.findChildViewById<View>(view, R.id.rcvMyAccountList) as RecyclerView?
        if (list == null) {
            val resourceName = view.resources.getResourceName(R.id.rcvMyAccountList)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = AccountBinding(view as LinearLayout, list, 2)
        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Rebuilding here as well as in onViewCreated picks up flag and role changes when the screen
     * is shown again.
     */
    override fun onResume() {
        super.onResume()
        bindAccountList(buildAccountMenu())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.rcvMyAccountList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(DividerItemDecoration(context, 0, includeLast = true, offsetStart = 0f))
        }
        bindAccountList(buildAccountMenu())
    }

    override fun observeViewModel() {
        viewModel.accountsLiveData.observe(
            this,
            ResponseObserver(this, 2)
        )
        viewModel.errorLiveData.observe(
            this,
            LiveDataObserver { error: ApiError -> onApiResponse(error.errorMessage) }
        )
    }

    override fun initViewModel() {
        viewModel = ViewModelResolver(this).resolve(AccountViewModel::class.java)
    }

    // ----------------------------------------------------------
    //  MENU BUILDING
    // ----------------------------------------------------------

    fun buildAccountMenu(): ArrayList<AccountEntry> {
        // Entries appear in the order they are added. With no access to any of them the list stays
        // empty, and bindAccountList changes nothing.
        val items = ArrayList<NotificationType>()

        if (AppUtils.hasRoleAccess("MyAccount.Profile.Access")) {
            items.add(NotificationType("MY_PROFILE"))
        }
        if (FeatureFlags.isEnabled("MyAccount.ServiceAccounts") &&
            AppUtils.hasRoleAccess("MyAccount.ServiceAccounts.Access")
        ) items.add(NotificationType("MENU_SERVICE_ADDRESSES"))

        // Hidden only when the selected address has roleId 1. With no selected address, roleId is
        // null, which differs from 1, so the entry can still appear.
        if (FeatureFlags.isEnabled("GuestUser.Invite") &&
            AddressStore.getServiceAddress()?.roleId != 1 &&
            AppUtils.hasRoleAccess("MyAccount.GuestUser.Access")
        ) items.add(NotificationType("GUEST_USER"))

        if (FeatureFlags.isEnabled("MyAccount.PaymentInfo") &&
            AppUtils.hasRoleAccess("MyAccount.PaymentInformation.Access")
        ) items.add(NotificationType("PAYMENT_METHODS"))
        if (FeatureFlags.isEnabled("MyAccount.AboutMyHome") &&
            AppUtils.hasRoleAccess("MyAccount.AboutMyHome.Access")
        ) {
            // Address types 1 and 8 get ABOUT_MY_HOME. Every other type, including unknown ones,
            // gets ABOUT_MY_BUSINESS.
            when(AppUtils.getServiceAddressType()){
                1, 8 -> items.add(NotificationType("ABOUT_MY_HOME"))
                else-> items.add(NotificationType("ABOUT_MY_BUSINESS"))
            }
        }
        if (FeatureFlags.isEnabled("MyAccount.NotificationPrefrence") &&
            AppUtils.hasRoleAccess("MyAccount.NotificationPreference.Access")
        ) items.add(NotificationType("NOTIFICATION_PREFF", 0, R.string.ML_Notification_Preferences))

        accountItems.clear()
        items.forEach {
            // Only key and title are copied. Icons and subtitles are not part of an AccountEntry.
            accountItems.add(AccountEntry(it.key, it.title))
        }
        return accountItems
    }

    // ----------------------------------------------------------
    //  API CALLBACK
    // ----------------------------------------------------------

    private fun onApiResponse(response: String?) {
        (activity as? IMessageDispatcher)?.showError(
            response,
            ResourceStrings.getString(R.string.ML_Error))
    }

    // ----------------------------------------------------------
    //  UI
    // ----------------------------------------------------------

    fun bindAccountList(items: ArrayList<AccountEntry>) {
        // An empty list leaves whatever adapter is already attached.
        if (items.isEmpty()) return

        val data = ArrayList<Any>()
        items.forEach { entry -> data.add(AccountItemWrapper().apply { this.data = entry }) }
        // A new adapter with only view type 1 is attached on every call.
        binding!!.rcvMyAccountList.adapter =
            DashboardAdapter(
                data,
                AdapterBuilder().apply {
                    addDelegate(1, DelegateAdapter(AccountClickListener(this@MyAccountFragment)))
                }
            )
    }

    fun trackAccountEvent(screenName: String, journeyName: String, trackingId: String){
        // Screen name is always "Account". The screenName argument is sent as the journey name,
        // journeyName as the event name, and trackingId unchanged.
        trackUserBehavior(
            pageName = "Account",
            pageTitle = screenName,
            actionType = journeyName,
            customAttribute2 = trackingId
        )
    }

    /** The same as [trackAccountEvent]. */
    fun trackEvent(screenName: String, journeyName: String, trackingId: String) =
        trackAccountEvent(screenName, journeyName, trackingId)

    companion object
}
