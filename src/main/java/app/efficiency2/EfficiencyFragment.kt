/*
 * Shows the efficiency menu as a list. onViewCreated decides which entries appear from feature
 * flags, role access, guest status and account type, and maps each entry key to a status label. It
 * wraps the results in ListRow objects and hands them to a DashboardAdapter whose row delegate is
 * given an ItemClickHandler for this fragment. The binding created in onCreateView is the only
 * path to the RecyclerView and is cleared in onDestroyView. viewModel is created lazily, on first
 * access such as loadEfficiency.
 */
package app.efficiency2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterBuilder
import app.adapter.DashboardAdapter
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.AppUtils
import app.callbacks.StringUtils
import app.callbacks.UserSession
import app.databinding.EfficiencyBinding
import app.adapterdelegates.DelegateAdapter
import app.model.NotificationType
import app.efficiency.CatalogItem
import app.features.FeatureFlags
import app.form.list.ListRow
import app.items.EfficiencyItems
import localization.ResourceStrings
import app.ui.decoration.DividerItemDecoration
import views.ViewFinder
import com.pelnelio.intellismart.dgvcl.R
import androidx.lifecycle.ViewModelProvider
import app.efficiency.viewmodel.EfficiencyViewModel
import com.pelnelio.scm.module.efficiency.model.WaysToSaveData

class EfficiencyFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated dereferences it with !!, so
     * it is only valid while the view exists.
     */
    var binding: EfficiencyBinding? = null

    /** The efficiency requests (ways to save, saving tips) of this screen. */
    val viewModel: EfficiencyViewModel by lazy { ViewModelProvider(this)[EfficiencyViewModel::class.java] }

    /** The ways-to-save card last opened from this screen, if any. */
    var waysToSaveData: WaysToSaveData? = null

    /** Requests the ways-to-save cards (GET_EFFICIENCY) for a residential account. */
    fun loadEfficiency() {
        // Always asks for the residential account type and passes null as the second argument,
        // whatever the signed-in account is.
        viewModel.getEnergyEfficiency(EnergyFragment.ACCOUNT_TYPE_RESIDENTIAL, null)
    }

    override fun getToolbarConfig(): ToolbarConfig? =
        createBackToolbar(
            title = StringUtils.toTitleCase(ResourceStrings.getString(R.string.ML_DASHBOARD_Anchor_Efficiency))
        )

    override fun onLoadData() {}
    override fun initViewModel() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.efficiency_fragment, group, false)
        // The RecyclerView is the only required child; if it is absent, the fragment fails at once
        // with the resource name in the message rather than later in onViewCreated.
        val rcvEfficiency = ViewFinder.findChildViewById<View>(root, R.id.rcvEfficiency) as RecyclerView?
        if (rcvEfficiency == null) {
            val missingId = R.id.rcvEfficiency
            throw NullPointerException(
                "Missing required view with ID: " +
                    root.resources.getResourceName(missingId)
            )
        }
        // The layout root must be a RelativeLayout, since the binding is built from it and the
        // cast fails otherwise.
        val result = root as RelativeLayout
        binding = EfficiencyBinding(result, rcvEfficiency, 0)
        return result
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(v: View, bundle: Bundle?) {
        val currentBinding: EfficiencyBinding = binding!!
        val recycler: RecyclerView = currentBinding.recyclerView
        // Fixed size lets the RecyclerView skip re-measuring itself when adapter contents change.
        recycler.setHasFixedSize(true)
        recycler.setLayoutManager(LinearLayoutManager(requireContext()))
        recycler.setItemAnimator(DefaultItemAnimator())
        recycler.addItemDecoration(DividerItemDecoration(context = recycler.context))

        // Entries depend on enabled features, permissions and account type
        val types = ArrayList<NotificationType>()
        // Ways to save is always the first entry; every other entry below is appended only when
        // its flag or condition holds, so list order follows the order of these checks.
        types.add(NotificationType("WAYS_TO_SAVE"))
        if (FeatureFlags.isEnabled("WaysToSave.Goal")) {
            EfficiencyItems.addItem("ANNUAL_GOAL", types)
        }
        // Guest sessions need both the DemandResponse flag and the view role; other sessions need
        // only the flag.
        if (UserSession.isGuestUser()) {
            if (FeatureFlags.isEnabled("DemandResponse") && AppUtils.hasRoleAccess("WaysToSave.DemandResponse.View")) {
                EfficiencyItems.addItem("DEMAND_RESPONSE", types)
            }
        } else if (FeatureFlags.isEnabled("DemandResponse")) {
            EfficiencyItems.addItem("DEMAND_RESPONSE", types)
        }
        if (FeatureFlags.isEnabled("WaysToSave.MyApplications")) {
            EfficiencyItems.addItem("EFFICIENCY_MY_APPLICATION", types)
        }
        if (FeatureFlags.isEnabled("WaysToSave.HomeReport")) {
            EfficiencyItems.addItem("MY_HOME_REPORT", types)
        }
        if (FeatureFlags.isEnabled("WaysToSave.Rank")) {
            EfficiencyItems.addItem("EFFICIENCY_RANK", types)
        }
        if (FeatureFlags.isEnabled("WaysToSave.AboutHome")) {
            val accountType = AppUtils.getAccountType()
            // Account types 1 and 8 get the home entry; any other value gets the business entry.
            if (accountType != 1 && accountType != 8) {
                EfficiencyItems.addItem("ABOUT_MY_BUSINESS", types)
            } else {
                EfficiencyItems.addItem("ABOUT_MY_HOME", types)
            }
        }
        // Footprint needs both the flag and the access role, whatever the session type.
        if (FeatureFlags.isEnabled("FootPrint") && AppUtils.hasRoleAccess("FootPrint.Access")) {
            EfficiencyItems.addItem("FOOTPRINT", types)
        }

        val items: ArrayList<CatalogItem> = ArrayList<CatalogItem>()

        for (item in types) {
            // Only these six keys get a status text, and four of them share the not-enrolled
            // string; any other key, such as ANNUAL_GOAL, maps to an empty label.
            val label: String = when (item.key) {
                "BILLING_AUTO_PAY" -> {
                    ResourceStrings.getString(R.string.ML_ENROLL_PAPERLESS)
                }

                "REBATE_PROGRAMS" -> {
                    ResourceStrings.getString(R.string.ML_ADDRESS_DETAIL_ITEM_NOT_ENROLLED)
                }

                "DEMAND_RESPONSE" -> {
                    ResourceStrings.getString(R.string.ML_ADDRESS_DETAIL_ITEM_NOT_ENROLLED)
                }

                "BILLING_PAPERLESS" -> {
                    ResourceStrings.getString(R.string.ML_ADDRESS_DETAIL_ITEM_NOT_ENROLLED)
                }

                "EDUCATION_TIPS" -> {
                    ResourceStrings.getString(R.string.ML_GENERAL_TIPS_EFFICIENCY_FRAGMENT)
                }

                "SAVING_TIPS" -> {
                    ResourceStrings.getString(R.string.ML_ADDRESS_DETAIL_ITEM_NOT_ENROLLED)
                }

                else -> {
                    ""
                }
            }

            // Each entry keeps its key and title from the NotificationType and adds the label
            // chosen above.
            val catalogItem = CatalogItem(item.key, item.title, label)

            items.add(catalogItem)
        }

        // With no entries, no adapter is set, so the list stays empty.
        if (items.size > 0) {
            val rows = ArrayList<ListRow>()

            for (catalogItem in items) {
                val row = ListRow()
                row.data = catalogItem
                rows.add(row)
            }

            val listBinding: EfficiencyBinding = binding!!
            val builder = AdapterBuilder()
            // The row delegate is registered under key 1 of the builder, and ItemClickHandler
            // receives this fragment.
            builder.addDelegate(
                1,
                DelegateAdapter(ItemClickHandler(this))
            )
            val adapter = DashboardAdapter(rows, builder)
            listBinding.recyclerView.setAdapter(adapter)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
