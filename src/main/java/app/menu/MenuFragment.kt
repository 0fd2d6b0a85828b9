package app.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.services.view.ServiceActivity
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity
import app.base.BaseFragment
import app.base.IMessageDispatcher
import app.base.ToolbarConfig
import app.callbacks.AppUtils
import app.callbacks.UserSession
import app.profile2.ProfileViewModel
import app.observer.ResponseObserver
import app.settings.menu.MenuItemWrapper
import app.settings.menu.SpacerItem
import app.adapterdelegates.DelegateAdapter
import app.form.list.ActivityConfig
import app.ui.decoration.DividerItemDecoration
import app.ui.search.LiveDataObserver
import app.menu.model.MenuEntry
import app.adapter.AdapterBuilder
import app.adapter.DashboardAdapter
import app.address.AddressStore
import app.binding.FaqBinding
import app.events.EventBus
import app.features.FeatureFlags
import app.layout.ButtonBarBinding
import app.model.NotificationType
import localization.ResourceStrings
import views.ViewFinder
import app.viewmodel.ViewModelResolver

class MenuFragment : BaseFragment() {

    /**
     * Rebuilt in place by buildMenuItems, which clears this list and returns this same instance,
     * so a caller's earlier reference changes with each rebuild.
     */
    private val menuItems = ArrayList<MenuEntry>(0)
    lateinit var myProfileViewModel: ProfileViewModel
    private var newMessageCount = 0
    private var moduleName = ""
    override fun getToolbarConfig(): ToolbarConfig = createAddressToolbar(false, true)

    override fun onToolbarReady() {
        applyToolbar()
        fetchMailCount()
    }

    override fun observeViewModel() {
        myProfileViewModel.mailCountLiveData.observe(
            this,
            LiveDataObserver({ mailCount ->
                newMessageCount = mailCount ?: 0
                refreshInboxSubtitle()
            })
        )
        myProfileViewModel.logoutLiveData.observe(
            this,
            LiveDataObserver({ logout ->
                val serviceAddress =
                    if (logout.IdentityResponse?.AddresslistforServicerequest?.isNotEmpty() == true) {
                        logout.IdentityResponse?.AddresslistforServicerequest
                    } else {
                        logout.IdentityResponse?.Addresslist
                    }

                // Saved addresses are replaced only when the response has at least one address.
                // The first stored address then becomes the selected one.
                if (!serviceAddress.isNullOrEmpty()) {
                    AddressStore.saveAll(AppUtils.mapFromSession(ArrayList(serviceAddress)))
                    AddressStore.loadSavedAddresses()
                    AddressStore.setSelectedAddress(AddressStore.getAddressList().get(0))
                }
                // Fires whether or not any addresses were saved.
                getCommListener()?.onProfileDataReady()
            })
        )
        myProfileViewModel.errorLiveData.observe(this, ResponseObserver(this, 1))
    }

    override fun initViewModel() {
        myProfileViewModel = ViewModelResolver(this).resolve(ProfileViewModel::class.java)
    }

    // ----------------------------------------------------------
    // API
    // ----------------------------------------------------------

    fun fetchMailCount() {
        // Without a selected address no request is sent, and newMessageCount keeps its last value.
        AddressStore.getServiceAddress()?.let { address ->
            val userId = address.userId
            val accountNumber = address.accountNumber
            myProfileViewModel.fetchMailCount(userId, accountNumber)
        }
    }

    // ----------------------------------------------------------
    // MENU
    // ----------------------------------------------------------

    fun buildMenuItems(): ArrayList<MenuEntry> {
        // Entries appear in the order they are added. CONTACT_SUPPORT is the only entry that is
        // always present.
        val items = ArrayList<NotificationType>()

        if (FeatureFlags.isEnabled("MyAccount"))
            items.add(NotificationType("MENU_MY_ACCOUNT"))
        if (FeatureFlags.isEnabled("Notification") &&
            AppUtils.hasRoleAccess("Notification.Access")
        )
            items.add(NotificationType("INBOX"))
        if (FeatureFlags.isEnabled("Services") &&
            AppUtils.hasRoleAccess("Service.Access")
        )
            items.add(NotificationType("SERVICES"))
        if (FeatureFlags.isEnabled("WaysToSave") &&
            AppUtils.hasRoleAccess("WaysToSave.Access")
        )
            items.add(NotificationType("EFFICIENCY"))
        items.add(NotificationType("CONTACT_SUPPORT"))
        if (AppUtils.hasRoleAccess("MyAccount.Settings.Access"))
            items.add(NotificationType("APP_SETTING"))
        if (FeatureFlags.isEnabled("RealTimeReads"))
            items.add(NotificationType("REAL_TIME_READ"))

        menuItems.clear()
        // An entry gets true as its last argument when its key is in the saved set. onItemClick
        // removes a key from that set once it is clicked.
        val savedKeys = UserSession.loadSet(UserSession.getPrefKey())
        items.forEach { item ->
            menuItems.add(
                MenuEntry(
                    item.iconRes, item.key, item.title,
                    getMenuSubtitle(item.key), savedKeys.contains(item.key)
                )
            )
        }
        return menuItems
    }

    /**
     * Covers keys built by other menus too. Any key not listed gets an empty subtitle.
     */
    fun getMenuSubtitle(entry: String): String = when (entry) {
        "MENU_MY_ACCOUNT" ->
            ResourceStrings.getString(R.string.ML_My_Account_Subtitle)

        "ABOUT_MY_HOME" ->
            ResourceStrings.getString(R.string.ML_AboutMyHomeDesc)

        "SERVICES" ->
            ResourceStrings.getString(R.string.Move_RelocationService)

        "INBOX" ->
            if (newMessageCount == 0)
                ResourceStrings.getString(R.string.ML_MENU_SUBTITLE_NO_NEW_MEG)
            else
                "$newMessageCount ${ResourceStrings.getString(R.string.ML_New_Messages)}"

        "CONTACT_SUPPORT" ->
            ResourceStrings.getString(R.string.ML_MENU_SUBTITLE_CONTACT_SuPPORT)

        "APP_SETTING" ->
            if (UserSession.isLanguageEnabled())
                ResourceStrings.getString(R.string.ML_Setting_Lbl_Lang)
            else
                ResourceStrings.getString(R.string.ML_Settings_SubTitle)

        "REAL_TIME_READ" ->
            getResourceString(R.string.ML_View_Real_Time_Reads)

        "EFFICIENCY" ->
            ResourceStrings.getString(R.string.ML_MENU_SUBTITLE_EFFICIENCY)

        "ABOUT_MY_BUSINESS" ->
            getResourceString(R.string.ML_AboutMyBusinessDesc)

        "MY_PROFILE" ->
            ResourceStrings.getString(R.string.ML_MENU_PHONE_EMAIL_MORE)

        "SMART_HOME" ->
            ResourceStrings.getString(R.string.ML_MENU_SUBTITLE_SMART_HOME)

        "GUEST_USER" ->
            ResourceStrings.getString(R.string.ML_MENU_SUBTITLE_GUEST)

        "ACCOUNT_INFO" ->
            ResourceStrings.getString(R.string.ML_MENU_SUBTITLE_ACCOUNT_INFO)

        "PAYMENT_METHODS" ->
            ResourceStrings.getString(R.string.ML_MENU_SUBTITLE_PATMENT_METHODS)

        "CONNECT_ME" ->
            ResourceStrings.getString(R.string.ML_MENU_SUBTITLE_SERVICE)

        "ELECTRIC_VEHICLE" ->
            ResourceStrings.getString(R.string.ML_MENU_SUBTITLE_EV)

        "NOTIFICATION_PREFF" ->
            ResourceStrings.getString(R.string.ML_OutageAlertBill_Reminder)

        else -> ""
    }

    fun refreshInboxSubtitle() {
        // Only the INBOX entry held in menuItems is updated. Because binding is used with !!, this
        // must run only between onCreateView and onDestroyView.
        menuItems.find { it.key == "INBOX" }?.subtitle =
            getMenuSubtitle("INBOX")
        (binding!!.rcvMenuList as RecyclerView).adapter?.notifyDataSetChanged()
    }

    // ----------------------------------------------------------
    // CALLBACKS
    // ----------------------------------------------------------

    private val menuListener: (Any?) -> Unit = {
        bindMenuList(buildMenuItems())
    }

    fun onItemClick(item: MenuEntry) {
        // The clicked key is removed from the saved set, so the next build gives that entry false.
        // The set is written back even when the key was not in it.
        val savedKeys = UserSession.loadSet(UserSession.getPrefKey())

        if (savedKeys.contains(item.key)) {
            savedKeys.remove(item.key)
        }

        UserSession.saveSet(savedKeys, UserSession.getPrefKey())

        when (item.key) {
            "SERVICES" -> trackUserBehavior(
                pageName = "Services",
                pageTitle = "Services Overview",
                actionType = "Click_ServicesOverview_OpenServicesOverviewPage",
                customAttribute2 = "SER_01_01_10"
            )
        }

        // Only CONNECT_ME and the two ABOUT entries carry a bundle. The form URL becomes empty
        // when there is no billing config.
        val bundle: Bundle? = when (item.key) {
            "CONNECT_ME" -> ServiceActivity.createBundle()
            "ABOUT_MY_BUSINESS", "ABOUT_MY_HOME" ->
                SmartFormActivity.createBundle(
                    UserSession.loginResponse?.formUrl.orEmpty(),
                    item.title
                )

            else -> null
        }

        getCommListener()?.showModule(bundle, item.key)
    }

    // ----------------------------------------------------------
    // UI
    // ----------------------------------------------------------

    fun bindMenuList(items: ArrayList<MenuEntry>) {
        // An empty list leaves whatever adapter is already attached.
        if (items.isEmpty()) return
        val data = ArrayList<Any>()
        items.forEach { entry -> data.add(MenuItemWrapper().apply { this.data = entry }) }
        // A spacer always follows the last menu entry.
        data.add(SpacerItem().apply { title = "" })
        (binding!!.rcvMenuList as RecyclerView).adapter = AdapterBuilder().apply {
            addDelegate(1, ActivityConfig(requireContext(), MenuClickListener(this@MenuFragment)))
            addDelegate(2, DelegateAdapter(MenuClickListener(this@MenuFragment)))
        }.let { DashboardAdapter(data, it) }
    }

    // ----------------------------------------------------------
    // LIFECYCLE
    // ----------------------------------------------------------

    private var binding: FaqBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.menu_fragments, container, false)
        // The error reports include_legal unless that view was found and only the list is missing.
        var missingId = R.id.include_legal
        val legalView = ViewFinder.findChildViewById<View>(view, R.id.include_legal)
        if (legalView != null) {
            val legal = ButtonBarBinding.bind(legalView)
            val list = ViewFinder.findChildViewById<View>(view, R.id.rcvMenuList) as RecyclerView?
            if (list != null) {
                binding = FaqBinding(view as RelativeLayout, legal, list, 8)
                return view
            }
            missingId = R.id.rcvMenuList
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Inflation fails fast, so the rest of the fragment can rely on both views existing.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Any binding!! access after this point throws.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Removes menuListener, which onResume registers, so event 4 stops rebuilding this menu.
        EventBus.unregister(4, menuListener)
    }

    /**
     * The mail count request is sent first, but its result arrives later. Until then the list is
     * rebuilt with the last known count, and the refresh applies that count to the INBOX entry.
     */
    override fun onResume() {
        super.onResume()
        fetchMailCount()
        bindMenuList(buildMenuItems())
        refreshInboxSubtitle()
        // After this, event 4 rebuilds and rebinds the whole menu.
        EventBus.register(4, this, menuListener)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is an empty string when no module argument was passed.
        moduleName = arguments?.getString("EXTRA_MODULE").orEmpty()
        // The module argument is used once, so a recreated view does not open it again.
        arguments?.remove("EXTRA_MODULE")
        (binding!!.rcvMenuList as RecyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(DividerItemDecoration(context, 0, includeLast = true, offsetStart = 0f))
        }
        ((binding!!.includeLegal as ButtonBarBinding).legalText as SCMTextView).setOnClickListener {
            (activity as? IMessageDispatcher)?.logoutDialog()
        }
        bindMenuList(buildMenuItems())
        // open the module passed in the arguments, if any
        if (moduleName != "")
            // The menu is rebuilt, and every entry whose key equals moduleName is clicked. A
            // module hidden by feature flags or role access is never opened.
            buildMenuItems().forEach { if (it.key == moduleName) onItemClick(it) }

    }

    companion object
}
