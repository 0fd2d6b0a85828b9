/*
 * Hosts the billing tabs and swaps the matching child screen into fragmentContainer. populateTabs
 * rebuilds the tab strip from feature flags, role access and the service address type, always
 * ending with a history tab, then calls showModule with the module id taken from the ModuleId
 * argument. showModule selects the tab whose tag key matches the id and replaces the child
 * fragment for it; when no tab matches, the module is opened through UiUtils instead. binding must
 * be inflated in onCreateView before populateTabs or showModule run.
 */
package app.billing2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.address.AddressStore
import app.base.BaseFragment
import app.billing.texttopay.TextToPayFragment
import app.billing5.CommonUtils
import app.billing5.CurrentBillFragmentFactory
import app.bindings.BillingBinding
import app.callbacks.AppUtils
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import app.model.NotificationType as SCMModule
import app.efficiency.ListMapper
import app.features.FeatureFlags
import results.ResultFactory
import navigation.Navigator
import app.ui.search.PaymentLocationFragment
import com.google.android.material.tabs.TabLayout
import com.pelnelio.intellismart.dgvcl.R

class BillingFragment : BaseFragment(), Navigator {
    lateinit var binding: BillingBinding
    /**
     * Module id shown first; it is overwritten in onViewCreated from the arguments, so this
     * default only applies until then.
     */
    private var selectedModule: String = "BILLING_UTILITY_BILL"
    /**
     * A single listener instance, so every rebuild of the tabs registers the same object.
     */
    private val tabListener = BillingTabListener(this)
    override fun getToolbarConfig() = createAddressToolbar(false, false)

    /**
     * Tabs are built here and again in onViewCreated; removeAllTabs in populateTabs keeps a second
     * call from duplicating them.
     */
    override fun onToolbarReady() {
        applyToolbar()
        populateTabs()
    }

    override fun onDetachHook() {
    }

    override fun onStopHook() {
    }
    fun populateTabs() {
        var list: ArrayList<SCMModule> = ArrayList();
        binding.tlBilling.apply {
            removeAllTabs()
            // The utility bill tab needs either the flag or the role, unlike the other optional
            // tabs, which need all of their checks.
            if (FeatureFlags.isEnabled("Billing.UtilityBill") || AppUtils.hasRoleAccess(
                    "Billing.UtilityBill.Access")
            ) {
                ResultFactory.addModule("BILLING_UTILITY_BILL", list)
            }
            if (FeatureFlags.isEnabled("Billing.RecurringBill")) {
                val serviceAddress = AddressStore.getServiceAddress()
                // String?.equals is null-safe, so a missing service address or address type just
                // leaves the auto pay tab out; the comparison is case-sensitive.
                if (serviceAddress?.getAddressType().equals(
                        "1",
                        false
                    ) &&
                    AppUtils.hasRoleAccess("Billing.AutoPay.Access")
                ) {
                    ResultFactory.addModule("BILLING_AUTO_PAY", list)
                }
            }
            if (FeatureFlags.isEnabled("Billing.TextToPay") &&
                AppUtils.hasRoleAccess("TextToPay.Access")) {
                ResultFactory.addModule("BILLING_TEXT_TO_PAY", list)
            }
            list.add(SCMModule("BILLING_HISTORY"))
            for (tabStat in list) {
                newTab().apply {
                    text = tabStat.title
                    contentDescription = tabStat.title
                    tag = tabStat
                    // Only the first tab added is marked selected.
                    addTab(this, tabCount == 0)
                }
            }
            StringUtils.applyTabStyle(binding.tlBilling)
            // Registered after the tabs exist, so selecting the first tab during addTab does not
            // reach the listener; the initial screen comes from showModule below.
            binding.tlBilling.addOnTabSelectedListener(tabListener)
            if(list.size > 0) {
                // Uses selectedModule, not the first tab, so an argument such as BILLING_HISTORY
                // opens history even though the first tab was selected when added.
                showModule(arguments, selectedModule)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        BillingBinding.inflate(inflater).also {
            binding = it
            return it.root
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        selectedModule =
            arguments?.getString("ModuleId") ?: "BILLING_UTILITY_BILL"
        populateTabs();
    }

    override fun showModule(args: Bundle?, moduleId: String) {
        var targetTab: TabLayout.Tab? = null
        // Linear scan over the tabs comparing each tag's key with moduleId; the first match wins,
        // and tabs without an SCMModule tag are skipped.
        val tabCount: Int? = binding.tlBilling.let {
            it.tabCount.takeIf { t -> t > 0 }?.also { count ->
                for (i in 0 until count) {
                    val tab = it.getTabAt(i)
                    val tabTag = tab?.tag
                    if (tabTag is SCMModule && tabTag.key == moduleId) {
                        targetTab = tab
                        break
                    }
                }
            }
        }

        // Only ids that have a tab are shown inside this fragment; for example, LEVEL_PAY with no
        // LEVEL_PAY tab goes to the else branch and is opened through UiUtils.openModule with the
        // same args.
        if (targetTab != null) {
            targetTab?.select()
            val fm = childFragmentManager

            when (moduleId) {
                "BILLING_HISTORY" -> {
                    val fragment = BillingHistoryFragment()
                    // Here the caller's bundle itself becomes the arguments, while most other
                    // branches copy it into a new Bundle first.
                    args?.let { fragment.arguments = it }
                    AppUtils.replaceFragment(fm, R.id.fragmentContainer, fragment, "BillingHistoryFragment", false, false)
                }
                "BILLING_PAYMENT_PLAN" -> {
                    val fragment = PaymentPlanFragment()
                    val data = Bundle().apply {
                        args?.let { putAll(it) }
                    }
                    fragment.arguments = data
                    AppUtils.replaceFragment(fm, R.id.fragmentContainer, fragment, "PaymentPlanFragment", false, false)
                }
                "LEVEL_PAY" -> {
                    val fragment = LevelPayFragment()
                    val data = Bundle().apply {
                        putAll(args)
                    }
                    fragment.arguments = data
                    AppUtils.replaceFragment(fm, R.id.fragmentContainer, fragment, "LevelPayFragment", false, false)
                }
                "BILLING_PAYMENT_LOCATION" -> {
                    val fragment = PaymentLocationFragment()
                    val data=Bundle().apply {
                            args?.let { putAll(it) }
                        }
                    fragment.arguments =data
                    AppUtils.replaceFragment(fm, R.id.fragmentContainer, fragment, "PlaceholderFragment", false, false)
                }
                "BILLING_SET_BILL_ALERTS" -> {
                    // These three modules pass moduleId along with args to the same factory call.
                    AppUtils.replaceFragment(fm, R.id.fragmentContainer, CommonUtils.createFragmentWithArgs(args,moduleId), "PlaceholderFragment", false, false)
                }
                "BILLING_BUDGET_MY_BILL" -> {
                    AppUtils.replaceFragment(fm, R.id.fragmentContainer, CommonUtils.createFragmentWithArgs(args,moduleId), "PlaceholderFragment", false, false)
                }
                "BILLING_RATE_ANALYSIS" -> {
                    AppUtils.replaceFragment(fm, R.id.fragmentContainer, CommonUtils.createFragmentWithArgs(args,moduleId), "PlaceholderFragment", false, false)
                }
                "BILLING_TEXT_TO_PAY" -> {
                    val fragment = TextToPayFragment()
                    val data = Bundle().apply {
                        args?.let { putAll(it) }
                    }
                    fragment.arguments = data
                    AppUtils.replaceFragment(fm, R.id.fragmentContainer, fragment, "TextToPayFragment", false, false)
                }
                "BILLING_AUTO_PAY" -> {
                    AppUtils.replaceFragment(fm, R.id.fragmentContainer, AutoPayFragment.createFragmentWithArgs( args), "AutoPayFragment", false, false)
                }
                "BILLING_UTILITY_BILL" -> {
                    AppUtils.replaceFragment(fm, R.id.fragmentContainer, CurrentBillFragmentFactory.createFragmentWithArgs(args), "CurrentBillFragment", false, false)
                }
                "BILLING_QUERIES" -> {
                    // Queries is not shown in the container; its tab is selected and then a
                    // separate module is opened with a form bundle built by ListMapper.
                    val dataModel = ListMapper.createFormBundle("252", "")
                    context?.let { UiUtils.openModule(it, moduleId, dataModel) }
                }
            }
        } else {
            context?.let {
                UiUtils.openModule(requireContext(), moduleId, args)
            }
        }
    }
}
