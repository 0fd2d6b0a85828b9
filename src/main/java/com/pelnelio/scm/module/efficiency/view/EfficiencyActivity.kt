/*
 * Hosts most efficiency-area screens. onCreate reads the module ID from the intent extras,
 * defaulting to "EFFICIENCY". showModuleFragment maps that ID to a new fragment, a tag and a
 * back-stack flag, gives the fragment the extras as arguments and passes it all to
 * AppUtils.replaceFragment; unknown IDs go to UiUtils.openModule instead. onActivityResult finds
 * the annual-goal screen by the tag given to it here and forwards successful results to it, so the
 * tags also decide how screens are found later. createIntent stores the ID under the same key that
 * onCreate reads.
 */
package com.pelnelio.scm.module.efficiency.view

import android.content.Context
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.base.ToolbarConfig
import app.callbacks.AppUtils
import app.callbacks.UiUtils
import app.callbacks.UserSession
import app.efficiency2.AnnualGoalFragment
import app.efficiency2.AboutMyHomeFragment
import app.efficiency2.DREventDetailFragment
import app.efficiency2.DREventListFragment
import app.efficiency2.EfficiencyFragment
import app.efficiency2.EfficiencyMyApplicationDetailFragment
import app.efficiency2.EfficiencyRankFragment
import app.efficiency2.EfficiencyTipsFragment
import app.efficiency2.EnrollPaperlessBillingFragment
import app.efficiency2.PaperlessBillingFragment
import app.efficiency2.SavingTipsFragment
import app.efficiency2.ServiceBundleFactory
import app.efficiency2.TipDetailFragment
import app.efficiency2.WaysToSaveDetailFragment
import app.efficiency2.WaysToSaveFragment
import app.footprint.FootprintDetailFragment
import app.footprint.OutageSearchFragment
import app.homereport.MyHomeReportFragment
import navigation.Navigator
import localization.ResourceStrings
import com.pelnelio.intellismart.dgvcl.R

class EfficiencyActivity : BaseActivity(), Navigator {
    /**
     * Used when the launching intent carries no module ID or a null one.
     */
    private var moduleId: String = "EFFICIENCY"


    override fun onPreLoad() {

    }

    override fun onPostLoad() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are forwarded; results with any other code stop at the activity.
        if (resultCode == Activity.RESULT_OK) {
            // Relies on the "AnnualGoalFragment" tag set in the ANNUAL_GOAL branch below; if
            // either side is renamed, the lookup returns null and forwarding silently stops.
            val fragment = supportFragmentManager.findFragmentByTag("AnnualGoalFragment")
            // The type check smart-casts the fragment so that its own onActivityResult can be
            // called; a fragment of another type under that tag is ignored.
            if (fragment != null && fragment is AnnualGoalFragment) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        intent.extras?.let {
            it.getString("com.pelnelio.scm.KEY_MODULE_ID", moduleId).let { modId ->
                moduleId = modId
            }
        }
        // The requested module is opened the same way whether or not the user is logged in.
        if (UserSession.isLoggedIn()) {
            showModuleFragment(intent?.extras, moduleId)
        } else {
            showModuleFragment(intent?.extras, moduleId)
        }
    }

    override fun getToolbarConfig(): ToolbarConfig {
        // Kotlin's lowercase() uses the root locale rather than the device locale, so the
        // localized title is lowercased by invariant rules before it reaches the toolbar.
        return createToolbarConfig(ResourceStrings.getString(R.string.ML_DASHBOARD_Anchor_Efficiency).lowercase())
    }

    override fun showModuleFragment(bundle: Bundle?, moduleId: String) {
        val fragmentManager = supportFragmentManager
        // Left unassigned, so the compiler checks that every branch of the when sets the fragment,
        // tag and back-stack flag before the shared call; the else branch returns and never
        // reaches it.
        val transaction: Fragment
        val tag: String
        val addToBackStack: Boolean
        // No branch sets this to false, so every fragment shown from here is passed true; the two
        // explicit assignments below only repeat the default.
        var shouldReplace = true
        // Example: "WAYS_TO_SAVE" yields a WaysToSaveFragment tagged "WaysToSaveFragment" and
        // passes false for the back stack. "DR_EVENT_DETAIL" and "EFFICIENCY_TIP_DETAIL" are the
        // only IDs that pass true.
        when (moduleId) {

            "SAVING_TIPS" -> {
                transaction = SavingTipsFragment().apply {
                    bundle?.let {
                        this.arguments = it
                    }
                }
                tag = "SavingTipsFragment"
                addToBackStack = false
            }

            "WAYS_TO_SAVE_DETAIL" -> {
                transaction = WaysToSaveDetailFragment().apply {
                    bundle?.let {
                        this.arguments = it
                    }
                }
                tag = "WaysToSaveDetailFragment"
                addToBackStack = false
            }

            "WAYS_TO_SAVE" -> {
                transaction = WaysToSaveFragment().apply {
                    bundle?.let {
                        this.arguments = it
                    }
                }
                tag = "WaysToSaveFragment"
                addToBackStack = false
            }

            "EDUCATION_TIPS" -> {
                transaction = EfficiencyTipsFragment().apply {
                    bundle?.let {
                        this.arguments = it
                    }
                }
                // The tag differs from the fragment class name, so any lookup of this screen must
                // use "EducationalTipsFragment"; the application, about-home and footprint
                // branches also use tags that differ from their class names.
                tag = "EducationalTipsFragment"
                addToBackStack = false
            }

            "EFFICIENCY" -> {
                transaction = EfficiencyFragment().apply {
                    bundle?.let {
                        this.arguments = it
                    }
                }
                tag = "EfficiencyFragment"
                addToBackStack = false
            }

            "ANNUAL_GOAL" -> {
                transaction = AnnualGoalFragment().apply {
                        bundle?.let {
                            this.arguments = it
                        }
                    }
                tag = "AnnualGoalFragment"
                addToBackStack = false
            }

            "ABOUT_MY_HOME", "ABOUT_MY_BUSINESS" -> {
                transaction = AboutMyHomeFragment().apply {
                    bundle?.let {
                        this.arguments = it
                    }
                }
                tag = "EfficiencyAboutMyHome"
                addToBackStack = false
            }

            "EFFICIENCY_MY_APPLICATION" -> {
                transaction = ServiceBundleFactory().apply {
                    bundle?.let {
                        this.arguments = it
                    }
                }
                tag = "MyApplicationFragment"
                addToBackStack = false
            }

            "EFFICIENCY_MY_APPLICATION_DETAIL" -> {
                transaction = EfficiencyMyApplicationDetailFragment().apply {
                    bundle?.let {
                        this.arguments = it
                    }
                }
                tag = "EfficiencyMyApplicationDetailFragment"
                addToBackStack = false
            }

            "DEMAND_RESPONSE" -> {
                transaction = DREventListFragment().apply {
                    bundle?.let {
                        this.arguments = it
                    }
                }
                tag = "DREventListFragment"
                addToBackStack = false
            }

            "DR_EVENT_DETAIL" -> {
                transaction = DREventDetailFragment().apply {
                    bundle?.let {
                        this.arguments = it
                    }
                }
                tag = "DREventDetailFragment"
                shouldReplace = true
                addToBackStack = true
            }

            "EFFICIENCY_RANK" -> {
                transaction = EfficiencyRankFragment().apply {
                    bundle?.let {
                        this.arguments = it
                    }
                }
                tag = "EfficiencyRankFragment"
                addToBackStack = false
            }

            "EFFICIENCY_TIP_DETAIL" -> {
                // These branches copy the extras into a new Bundle, so the fragment's arguments
                // are non-null, and empty when there are no extras; the branches that use
                // bundle?.let leave arguments null in that case.
                transaction = TipDetailFragment().apply {
                    arguments = Bundle().apply {
                        bundle?.let {
                            putAll(it)
                        }
                    }
                }
                tag = "TipDetailFragment"
                shouldReplace = true
                addToBackStack = true
            }

            "BILLING_PAPERLESS" -> {
                transaction = PaperlessBillingFragment().apply {
                    arguments = Bundle().apply {
                        bundle?.let {
                            putAll(it)
                        }
                    }
                }
                tag = "PaperlessBillingFragment"
                addToBackStack = false
            }
            "ENROLL_PAPERLESS_BILLING" -> {
                transaction = EnrollPaperlessBillingFragment().apply {
                    arguments = Bundle().apply {
                        bundle?.let {
                            putAll(it)
                        }
                    }
                }
                tag = "EnrollPaperlessBillingFragment"
                addToBackStack = false
            }

            "FOOTPRINT" -> {
                transaction = OutageSearchFragment().apply {
                    bundle?.let {
                        this.arguments = it
                    }
                }
                tag = "FootPrintFragment"
                addToBackStack = false
            }

            "FOOTPRINT_DETAIL" -> {
                // Same fragment and tag as in FootPrintDetailActivity, but this branch passes
                // false for the back stack where that activity passes true.
                transaction = FootprintDetailFragment().apply {
                    bundle?.let {
                        this.arguments = it
                    }
                }
                tag = "FootPrintDetailFragment"
                addToBackStack = false
            }

            "MY_HOME_REPORT" -> {
                transaction = MyHomeReportFragment().apply {
                    bundle?.let {
                        this.arguments = it
                    }
                }
                tag = "MyHomeReportFragment"
                addToBackStack = false
            }

            else -> {
                // An ID not listed above is handed to UiUtils.openModule with the same extras, and
                // the method returns before replaceFragment.
                UiUtils.openModule(this, moduleId, bundle)
                return
            }
        }
        AppUtils.replaceFragment(fragmentManager, R.id.fragmentContainer, transaction, tag, addToBackStack, shouldReplace)
    }

    /**
     * In createIntent, putExtras runs after putExtra, so a bundle with its own value under the
     * module-ID key overwrites moduleId. For example, moduleId "EFFICIENCY" with a bundle mapping
     * that key to "ANNUAL_GOAL" opens the annual-goal screen.
     */
    companion object {
        /** An intent opening this screen at module [moduleId], with [bundle]'s extras. */
        @JvmStatic
        fun createIntent(context: Context, moduleId: String, bundle: Bundle?): Intent =
            Intent(context, EfficiencyActivity::class.java).putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                .apply { if (bundle != null) putExtras(bundle) }
        const val DEFAULT_FLAG = 0
    }
}
