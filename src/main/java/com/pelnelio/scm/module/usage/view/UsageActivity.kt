/*
 * Hosts the usage screens, picking one fragment from a module ID that arrives in the intent extras
 * and defaults to USAGE_SNAPSHOT. onCreate settles the ID and calls navigate, which builds the
 * matching fragment, gives it the extras and places it in the container; IDs it does not know go
 * to UiUtils.openModule. The toolbar title comes from a localized string turned into camel case.
 * Only the energy usage data screen is put on the back stack; the others replace the current
 * fragment outright.
 */
package com.pelnelio.scm.module.usage.view

import android.os.Bundle
import app.base.BaseActivity
import app.base.ToolbarConfig
import app.callbacks.AppUtils
import app.callbacks.UiUtils
import callbacks.toCamelCase
import com.pelnelio.intellismart.dgvcl.R
import navigation.Navigator
import localization.ResourceStrings
import ui.CompareFragment
import ui.EnergyUsageDataFragment
import ui.UsageHistoryFragment
import ui.UsageSnapshotFragment

class UsageActivity : BaseActivity(), Navigator {

    /**
     * Replaced in onCreate by the module ID extra when that extra is present and non-null.
     */
    private var moduleId: String =
        "USAGE_SNAPSHOT" // Default when no ID is provided


    override fun initViewModel() {
        // This activity does not use a view model.
    }

    override fun setObservers() {

    }

    // Sets the toolbar title for this activity.
    override fun toolbarConfig(): ToolbarConfig {
        return createToolbarConfig(
            ResourceStrings.getString(R.string.ML_DASHBOARD_Anchor_Efficiency).toCamelCase()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)

        // Retrieve the moduleId from the intent extras
        intent.extras?.let { bundle ->
            moduleId = bundle.getString("com.pelnelio.scm.KEY_MODULE_ID")?: moduleId
        }

        // Navigate to the appropriate fragment based on moduleId
        navigate(intent?.extras, moduleId)
    }
    /**
     * Works from the moduleId parameter, not the field, so it can be called again later with
     * another ID.
     */
    override fun navigate(bundle: Bundle?, moduleId: String) {
        when (moduleId) {

            "USAGE_SNAPSHOT" -> {
                // Manually replace the fragment
                val fragment = UsageSnapshotFragment()
                // A fresh Bundle copied from the extras means the fragment always gets non-null
                // arguments in its own map, so entries it puts there do not land in the caller's
                // bundle.
                val dashboardArgs = Bundle()
                bundle?.let { dashboardArgs.putAll(it) }
                fragment.arguments = dashboardArgs
                AppUtils.replaceFragment(
                    supportFragmentManager,
                    R.id.fragmentContainer,
                    fragment,
                    "UsageSnapshotFragment",
                    false,
                    addToBackStack = false
                )
            }

            "USAGE_ENERGY_USAGE_DATA" -> {
                // Manually replace the fragment
                val fragment = EnergyUsageDataFragment()
                // Here the extras are attached directly and only when present; with null extras
                // the fragment keeps no arguments.
                bundle?.let { fragment.arguments = it }
                // This is the one usage screen added to the back stack, so back returns to
                // whichever usage fragment was shown before it.
                AppUtils.replaceFragment(
                    supportFragmentManager,
                    R.id.fragmentContainer,
                    fragment,
                    "EnergyUsageDataFragment",
                    false,
                    addToBackStack = true
                )
            }

            // The filter opens over the usage history it filters.
            "USAGE_HISTORY", "USAGE_FILTER" -> {
                // Manually replace the fragment
                val fragment = UsageHistoryFragment()
                // Copied as for the snapshot, so a USAGE_FILTER launch reaches the history
                // fragment with the same extras as a USAGE_HISTORY one.
                val dashboardArgs = Bundle()
                bundle?.let { dashboardArgs.putAll(it) }
                fragment.arguments = dashboardArgs
                AppUtils.replaceFragment(
                    supportFragmentManager,
                    R.id.fragmentContainer,
                    fragment,
                    "UsageHistoryFragment",
                    false,
                    addToBackStack = false
                )
            }

            "USAGE_COMPARE" -> {
                // Manually replace the fragment
                val fragment = CompareFragment()
                val dashboardArgs = Bundle()
                bundle?.let { dashboardArgs.putAll(it) }
                fragment.arguments = dashboardArgs
                AppUtils.replaceFragment(
                    supportFragmentManager,
                    R.id.fragmentContainer,
                    fragment,
                    "CompareFragment",
                    false,
                    addToBackStack = false
                )
            }

            "USAGE_DEMAND_RESPONSE" -> {
                // Manually replace the fragment
                val fragment = CompareFragment()
                val dashboardArgs = Bundle()
                bundle?.let { dashboardArgs.putAll(it) }
                fragment.arguments = dashboardArgs
                AppUtils.replaceFragment(
                    supportFragmentManager,
                    R.id.fragmentContainer,
                    fragment,
                    "CompareFragment",
                    false,
                    addToBackStack = false
                )
            }



            else -> {
                // Fallback to UiUtils to open the module if not a specific fragment
                UiUtils.openModule(this, moduleId, bundle)
            }
        }
    }

    companion object {
    }
}
