/*
 * Runs the main signed-in screen: a bottom navigation bar above one fragment container. onCreate
 * asks the store for an update, then works out the starting module from a push-notification extra
 * or the intent's module id. When the push names a different user, it updates that user's set of
 * new modules. It then calls showModule and buildBottomMenu. buildBottomMenu builds the bar from
 * feature flags and role access and shows tooltips for tabs still in the current user's new-module
 * set. showModule removes the shown id from that set, replaces the container fragment and selects
 * the tab. Both methods read and save the set through UserSession, and successful module events
 * from EventBus rebuild the bar.
 */
package com.pelnelio.scm.module.dashboard.view

import app.shared.DialogListener
import app.shared.UpdateFlowClient
import app.shared.ValidationWatcher
import services.UpdateService
import android.content.Intent
import android.content.Context
import android.os.Bundle
import android.util.ArraySet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import app.base.BaseActivity
import app.ui.search.LiveDataObserver as ListenerFactory
import app.billing2.BillingFragment
import bottomnav.BottomNavItem
import com.braintreepayments.api.ToolbarBinding
import dashboard.DashboardFragment
import databinding.ActivityBrowserBinding
import app.events.EventBus
import app.features.FeatureFlags
import helpers.ResultFactory
import androidx.lifecycle.ViewModelProvider
import listeners.ItemSelectionListener
import app.menu.MenuFragment
import app.model.NotificationType
import navigation.Navigator
import outage.OutageNewWebViewFragment
import app.prefs.PreferenceHelper
import support.ContactSupportFragment
import ui.UsageFragment
import app.callbacks.AppUtils
import utils.MenuRegistry
import app.callbacks.UiUtils
import app.callbacks.UserSession
import viewmodel.DashboardViewModel

class DashboardActivity : BaseActivity(), Navigator {

    companion object {
        /** An intent opening this screen at module [moduleId], with [bundle]'s extras. */
        @JvmStatic
        fun createIntent(context: Context, moduleId: String, bundle: Bundle?): Intent =
            Intent(context, DashboardActivity::class.java).putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                .apply { if (bundle != null) putExtras(bundle) }
    }

    private lateinit var binding: ActivityBrowserBinding
    private lateinit var toolbarBinding: ToolbarBinding
    /**
     * The starting module, worked out once in onCreate from the push target or the intent.
     */
    private var currentModule: String = "HOME"
    /**
     * Copied from currentModule in onCreate; buildBottomMenu uses it to pick the selected tab and
     * to treat that tab as seen. No method here changes it after onCreate.
     */
    private var previousModule: String = "HOME"
    /**
     * The target from the "PUSH_NOTIFICATION" extra. The USAGE and MENU branches of showModule
     * read it and then clear it, so it shapes only the first of those screens to open.
     */
    private var pushModuleId: String = ""

    /**
     * Moves screen-reader focus to the view, then announces that focus change.
     */
    fun accessibilityFocus(view: View){
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
    }

    override fun onDetachHook() {
    }

    override fun onStopHook() {
        val viewModel = ViewModelProvider(this)[DashboardViewModel::class.java]

    }

    /**
     * On the HOME tab, back asks for logout instead of leaving. On any other tab it selects the
     * last bar item, which buildBottomMenu always makes MENU, and hands that item to the selection
     * listener as well.
     */
    override fun onBackPressed() {
        val selected = binding.contentBinding.bottomNavigation.selectedItem
        if ("HOME" == selected?.key ?: null) {
            AppUtils.showLogoutDialog(this)
        } else {
            val bottomNav = binding.contentBinding.bottomNavigation
            if (bottomNav.items.isNotEmpty()) {
                bottomNav.setSelected(bottomNav.items.last().key)
                bottomNav.itemSelectionListener?.onItemSelected(bottomNav.items.last())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrowserBinding.inflate(layoutInflater)
        toolbarBinding = ToolbarBinding.bind(binding.root)
        setContentView(binding.root)
        // The store is asked for an update; one on offer starts its immediate update flow.
        UpdateFlowClient(DialogListener(UpdateService(this)), ValidationWatcher(), this).requestUpdateInfo()
            .addOnSuccessListener { info -> if (info.isUpdateAvailable) UpdateFlowClient.startUpdateFlow(info, 1, this) }
        // orEmpty turns a missing extra into "", which the length check below treats as no push.
        pushModuleId = intent.extras?.getString("PUSH_NOTIFICATION").orEmpty()
        var isUserChanged = false
        val current_user = UserSession.getUserId()
        val pushUserId = PreferenceHelper.getPreference("USERID_FROM_PUSH_NOTIFICATION", "") as String

        // Runs only when a push was stored for a user other than the one signed in. That user's
        // new-module set gains the push target, and this launch falls back to HOME.
        if (pushUserId.isNotEmpty() && current_user != pushUserId) {
            isUserChanged = true
            var current_user_modules =
                UserSession.getNewModules(pushUserId)

            val modifiedSet = ArraySet<String>() // Create a copy
            modifiedSet.addAll(current_user_modules)
            // SERVICES and CONTACT_SUPPORT open inside the menu (see the mapping below), so MENU
            // is flagged as new along with them.
            if (!modifiedSet.contains("MENU") && (pushModuleId.equals("SERVICES") || pushModuleId.equals("CONTACT_SUPPORT"))) {
                modifiedSet.add("MENU")
            }
            if (!modifiedSet.contains(pushModuleId)) {
                modifiedSet.add(pushModuleId)
            }
            UserSession.saveNewModules(
                modifiedSet,
                pushUserId
            )
        }
        // Push ids map to the tab that hosts them. For example, "CONTACT_SUPPORT" gives "MENU",
        // and showModule's MENU branch later passes "CONTACT_SUPPORT" on as EXTRA_MODULE; unknown
        // ids give "HOME".
        if (pushModuleId.length > 0) {
            when (pushModuleId) {
                "SERVICES" -> currentModule =  "MENU"
                "CONTACT_SUPPORT" -> currentModule =  "MENU"
                "OUTAGE" -> currentModule =  "OUTAGE"
                "BILLING" -> currentModule =  "BILLING"
                "USAGE" -> currentModule =  "USAGE"
                else -> currentModule =  "HOME"
            }
        } else {
            currentModule = intent?.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID") ?: "HOME"
        }
        // A push for another user overrides its target, and clearing pushModuleId keeps
        // showModule's USAGE and MENU branches from acting on it.
        if (isUserChanged) {
            currentModule = "HOME"
            pushModuleId = ""
        }
        // Keeps the tab that buildBottomMenu marks selected equal to the module shown on launch.
        previousModule = currentModule

        PreferenceHelper.setPreference("com.pelnelio.scm.isLogin", true)
        // showModule runs first, so the launch module leaves the new-module set before
        // buildBottomMenu decides which tabs get tooltips.
        showModule(intent?.extras, currentModule)
        buildBottomMenu()
        EventBus.register(7, this, moduleObserver)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the observer registered in onCreate and onResume once the activity is destroyed.
        EventBus.unregister(7, moduleObserver)
    }

    override fun onResume() {
        super.onResume()
        EventBus.register(7, this, moduleObserver)
    }

    /**
     * A property initializer, so the observer exists as soon as the activity is constructed,
     * before onCreate registers it.
     */
    private val moduleObserver = ListenerFactory<Response<List<ModuleAccessEntity>?>>(::onModuleFetch)

    /**
     * Only a Response.Success rebuilds the bar; any other result leaves the current items in
     * place.
     */
    private fun onModuleFetch(response: Response<List<ModuleAccessEntity>?>) {
        when (response) {
            is Response.Success<*> -> {
                buildBottomMenu()
            }
            else -> {
            }
        }
    }

    /**
     * Collects the module ids that feature flags allow, some of which also need a role. Only
     * BILLING, USAGE, CONNECT_ME and OUTAGE are then looked up as tabs, in that order, between
     * HOME first and MENU last. For example, with Billing and Outages enabled plus Outage.Access,
     * the bar reads HOME, BILLING, OUTAGE, MENU.
     */
    fun buildBottomMenu() {
        val bottomList = ArrayList<NotificationType>()
        val modules = ArrayList<String>()

        if (FeatureFlags.isEnabled("MyAccount")) {
            ResultFactory.addTo("MY_ACCOUNT", modules)
        }
        if (FeatureFlags.isEnabled("Billing")) {
            ResultFactory.addTo("BILLING", modules)
        }
        if (FeatureFlags.isEnabled("Usage")) {
            ResultFactory.addTo("USAGE", modules)
        }
        // CONNECT_ME needs either flag and either of the two roles.
        if (FeatureFlags.isEnabled("ConnectMe") || FeatureFlags.isEnabled("ContactUs")) {
            if (AppUtils.hasRoleAccess("ConnectMe.Access") || AppUtils.hasRoleAccess("ContactUs.Access")) {
                ResultFactory.addTo("CONNECT_ME", modules)
            }
        }
        if(FeatureFlags.isEnabled("Outages")) {
            if (AppUtils.hasRoleAccess("Outage.Access")) {
                ResultFactory.addTo("OUTAGE", modules)
            }
        }
        if (FeatureFlags.isEnabled("Notification")) {
            ResultFactory.addTo("NOTIFICATION", modules)
        }

        if (FeatureFlags.isEnabled("Services")) {
            ResultFactory.addTo("SERVICES", modules)
        }

        if (FeatureFlags.isEnabled("Compare")) {
            if (AppUtils.hasRoleAccess("Compare.Access")) {
                ResultFactory.addTo("COMPARE", modules)
            }
        }
        if (FeatureFlags.isEnabled("SmartHome")) {
            if (AppUtils.hasRoleAccess("SmartHome.Access")) {
                ResultFactory.addTo("SMART_HOME", modules)
            }
        }
        if (FeatureFlags.isEnabled("EV")) {
            ResultFactory.addTo("ELECTRIC_VEHICLE", modules)
        }
        if (FeatureFlags.isEnabled("WaysToSave")) {
            ResultFactory.addTo("EFFICIENCY", modules)
        }
        if (FeatureFlags.isEnabled("FootPrint")) {
            ResultFactory.addTo("FOOTPRINT", modules)
        }
        if (FeatureFlags.isEnabled("Billing.PayBill")) {
            if (AppUtils.hasRoleAccess("Billing.UtilityBill.PayNowButton.EditOnly")) {
                ResultFactory.addTo("Pay_Bill", modules)
            }
        }
        // The order of these lookups is the tab order; a lookup that gives null adds no tab.
        var notificationType =
            MenuRegistry.getMenuItem("BILLING", modules)
        notificationType?.let { bottomList.add(it) }
        notificationType =
            MenuRegistry.getMenuItem("USAGE", modules)
        notificationType?.let { bottomList.add(it) }
        notificationType =
            MenuRegistry.getMenuItem("CONNECT_ME", modules)
        notificationType?.let { bottomList.add(it) }
        notificationType =
            MenuRegistry.getMenuItem("OUTAGE", modules)
        notificationType?.let { bottomList.add(it) }


        val current_user = UserSession.getUserId()
        // The current user's new-module set; a null user id is looked up as "".
        var current_user_modules = UserSession.getNewModules(current_user ?: "")
        val list = ArrayList<BottomNavItem>()
        // HOME is selected when previousModule is HOME, ignoring case.
        val isSelected = previousModule.equals("HOME", true)
        val showTooltip = false
        val bottomNavItem = BottomNavItem(
            "HOME",
            MenuRegistry.getTitleRes("HOME"),
            MenuRegistry.getIconRes("HOME"),
            false,
            showTooltip
        )
        bottomNavItem.selected = isSelected
        list.add(bottomNavItem)
        for (i in bottomList.indices) {
            var showTooltip2 = false

            // A tab still in the new set gets a tooltip unless it is the selected tab, which is
            // taken out of the set instead. For example, with the set {USAGE, OUTAGE} and
            // previousModule USAGE, USAGE loses its entry and gets no tooltip, while OUTAGE shows
            // one.
            if (current_user_modules.contains(bottomList.get(i).key)) {
                if (previousModule.equals(bottomList.get(i).key)) {
                    current_user_modules.remove(bottomList.get(i).key)
                } else {
                    if (previousModule != bottomList.get(i).key && current_user_modules.contains(
                            bottomList.get(i).key
                        )
                    ) {
                        showTooltip2 = true
                    }
                }
            }
            list.add(
                BottomNavItem(
                    bottomList.get(i).key,
                    bottomList.get(i).titleRes,
                    bottomList.get(i).iconRes,
                    previousModule.equals(bottomList.get(i).key, true),
                    showTooltip2
                )
            )
        }
        // MENU is always appended last. It gets a tooltip while it is in the new set and not
        // selected. When it is selected, it is taken out of the set and the MENU module is shown
        // again.
        if (current_user_modules.contains("MENU")) {
            val showTooltip2 = previousModule != "MENU"

            val bottomNavItem = BottomNavItem(
                "MENU",
                MenuRegistry.getTitleRes("MENU"),
                MenuRegistry.getIconRes("MENU"),
                previousModule.equals("MENU", true),
                showTooltip2
            )
            list.add(bottomNavItem)
            if (previousModule == "MENU") {
                val bundle = Bundle()
                current_user_modules.remove("MENU")
                // A fresh Bundle, so the MENU branch of showModule has one to write EXTRA_MODULE
                // into.
                showModule(bundle, "MENU")
            }
        } else {
            val isSelected1 = previousModule.equals("MENU", true)
            val showTooltip2 = false
            val bottomNavItem = BottomNavItem(
                "MENU",
                MenuRegistry.getTitleRes("MENU"),
                MenuRegistry.getIconRes("MENU"),
                false,
                showTooltip2
            )
            bottomNavItem.selected = isSelected1
            list.add(bottomNavItem)
        }

        // Saves the set after the removals above, so the tabs that have been seen stay cleared on
        // the next rebuild.
        UserSession.saveNewModules(current_user_modules, UserSession.getUserId())
        binding.contentBinding.bottomNavigation.setMenuItems(list)

        // A new listener is attached on every rebuild, replacing the previous one.
        binding.contentBinding.bottomNavigation.setItemSelectionListener(
            ItemSelectionListener(
                this
            )
        )
    }

    /**
     * First removes moduleId from the new-module set and saves only when something was removed.
     * Each branch then replaces the container fragment. The else branch returns early, so ids
     * handled by UiUtils.openModule leave the bar selection as it was.
     */
    override fun showModule(bundle: Bundle?, moduleId: String) {
        var current_user_modules = UserSession.getNewModules(UserSession.getUserId())
        if (current_user_modules != null && !current_user_modules.isEmpty() && current_user_modules.contains(
                moduleId
            )
        ) {
            current_user_modules.remove(moduleId)
            UserSession.saveNewModules(current_user_modules, UserSession.getUserId())
        }
        when (moduleId) {

            "HOME" -> {
                val navController = supportFragmentManager
                val homeFragment = DashboardFragment()
                val bun = Bundle()
                if (bundle != null) {
                    bun.putAll(bundle)
                }

                homeFragment.setArguments(bun)
                AppUtils.replaceFragment(
                    navController,
                    com.pelnelio.intellismart.dgvcl.R.id.fragmentContainer,
                    homeFragment,
                    "HomeFragment", false, false
                )
            }

            "BILLING" -> {
                val navController = supportFragmentManager
                val billingFragment = BillingFragment()
                val bun = Bundle()
                if (bundle != null) {
                    bun.putAll(bundle)
                }

                billingFragment.setArguments(bun)
                AppUtils.replaceFragment(
                    navController,
                    com.pelnelio.intellismart.dgvcl.R.id.fragmentContainer,
                    billingFragment, "BillingFragment", false, false
                )
            }

            "USAGE" -> {
                // The key is written into the caller's bundle itself: "USAGE_DEMAND_RESPONSE" only
                // when a USAGE push launched the screen, "USAGE_SNAPSHOT" otherwise. A null bundle
                // gets neither, and the fragment's arguments stay empty.
                if (pushModuleId == "USAGE") {
                    bundle?.putString(
                        "com.pelnelio.scm.MODULE.PUSH",
                        "USAGE_DEMAND_RESPONSE"
                    )

                } else {
                    bundle?.putString(
                        "com.pelnelio.scm.MODULE.PUSH",
                        "USAGE_SNAPSHOT"
                    )
                }
                // Clearing the push target means later USAGE openings get the snapshot value.
                this.pushModuleId = ""
                val navController = supportFragmentManager
                val billingFragment = UsageFragment()
                val bun = Bundle()
                if (bundle != null) {
                    bun.putAll(bundle)
                }
                billingFragment.setArguments(bun)
                AppUtils.replaceFragment(
                    navController,
                    com.pelnelio.intellismart.dgvcl.R.id.fragmentContainer,
                    billingFragment, "UsageFragment", false, false
                )
            }

            "CONNECT_ME" -> {
                // Unlike HOME and BILLING, the caller's bundle itself becomes the arguments rather
                // than a copy; a null bundle leaves the arguments unset.
                bundle?.putBoolean("FROM_DASHBOARD", true)
                val navController = supportFragmentManager
                val contactSupportFragment = ContactSupportFragment()
                if (bundle != null) {
                    contactSupportFragment.arguments = bundle
                }
                AppUtils.replaceFragment(
                    navController,
                    com.pelnelio.intellismart.dgvcl.R.id.fragmentContainer,
                    contactSupportFragment, "ContactSupportFragment", false, false
                )
            }

            "MENU" -> {
                if (pushModuleId == "SERVICES" || pushModuleId == "CONTACT_SUPPORT") {
                    // EXTRA_MODULE carries SERVICES or CONTACT_SUPPORT when a push brought the
                    // user here, and "" otherwise.
                    bundle?.putString("EXTRA_MODULE", this.pushModuleId)
                } else {
                    bundle?.putString("EXTRA_MODULE", "")
                }
                this.pushModuleId = ""
                val navController = supportFragmentManager
                val menuFragment = MenuFragment()

                // The bundle is assigned even when it is null, in which case the fragment has no
                // arguments.
                menuFragment.arguments = bundle
                AppUtils.replaceFragment(
                    navController,
                    com.pelnelio.intellismart.dgvcl.R.id.fragmentContainer, menuFragment, "MenuFragment",
                    false, false
                )
            }

            "OUTAGE" -> {
                val navController = supportFragmentManager
                val outageFragment = OutageNewWebViewFragment()
                if (bundle != null) {
                    outageFragment.arguments = bundle
                }
                AppUtils.replaceFragment(
                    navController,
                    com.pelnelio.intellismart.dgvcl.R.id.fragmentContainer, outageFragment,
                    "OutageNewWebViewFragment", false, false
                )
            }
            else -> {
                UiUtils.openModule(this, moduleId, bundle)
                return
            }
        }
        // Reached by every branch except else, so the bar follows each module shown here.
        binding.contentBinding.bottomNavigation.setSelected(moduleId)
    }
}
