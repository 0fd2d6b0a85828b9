/*
 * The activity hosts billing screens in a single fragment container and picks which screen to show
 * from a module id string. onCreate inflates the layout and reads the id from the launching
 * intent's extras, falling back to "BILLING". It then passes the extras and the id to
 * showModuleFragment. Most branches there build a fragment, give it the extras as arguments, and
 * pass it to AppUtils.replaceFragment with a tag. Two branches build their fragment through a
 * helper, and one opens another module instead of showing a fragment.
 */
package com.pelnelio.scm.module.billing.view

import android.os.Bundle
import app.base.BaseActivity
import app.base.ToolbarConfig
import app.billing2.AutoPayEnrollFragment
import app.billing2.BillingDetailFragment
import app.billing2.BillingHistoryFragment
import app.billing2.BudgetMyBillFragment
import app.billing2.LevelPayFragment
import app.billing2.PayBillStepOneFragment
import app.billing2.PaymentPlanFragment
import app.billing2.PaymentPlanFragment2
import app.billing2.ScheduledPaymentsListFragment
import app.callbacks.AppUtils
import app.callbacks.UiUtils
import com.pelnelio.intellismart.dgvcl.R
import app.efficiency.ListMapper
import app.billing5.AppHelper
import app.billing5.BillParser
import app.billing5.CommonUtils
import navigation.Navigator
import app.efficiency2.PaperlessBillingFragment
import app.ui.search.PaymentLocationDetailFragment
import app.ui.search.PaymentLocationFragment
import app.ui.search.PaymentLocationListFragment
import localization.ResourceStrings
import app.billing.texttopay.EnrollTextToPayFragment
import app.billing.texttopay.TextToPayFragment

/**
 * Implements Navigator, so showModuleFragment can be called with any module id, not only the one
 * read in onCreate.
 */
class BillingActivity : BaseActivity(), Navigator {


    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Falls back to "BILLING" when the intent has no extras or the extras lack the module key.
     * showModuleFragment never updates this field, because its own moduleId parameter shadows it.
     */
    var moduleId: String = "BILLING"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_billing)
        // run only executes when extras is non-null. getString with a default returns the current
        // moduleId if the key is missing, so the fallback stays in place.
        intent.extras?.run {
            moduleId =
                getString("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
        }
        // Passes null when the intent carries no extras. Most branches then give their fragment an
        // empty Bundle, and some leave its arguments unset.
        showModuleFragment(intent?.extras, moduleId)
    }

    /**
     * The toolbar title comes from ResourceStrings at the moment the config is built, so it
     * follows the lookup's current language rather than a fixed string.
     */
    override fun createNavigationFragment(): ToolbarConfig =
        createToolbarConfig(
            ResourceStrings.getString(R.string.ML_BILLING_Navigation_BillDashboard),

            )

    /**
     * Left empty, so dismissing an error has no extra effect in this activity.
     */
    override fun onErrorDismissed() {
    }

    /**
     * Left empty, so completing navigation triggers nothing here.
     */
    override fun onNavigationDone() {
    }

    // Shows the screen that belongs to the given module id.
    override fun showModuleFragment(intent: Bundle?, moduleId: String) {
        // Ids are matched exactly and case-sensitively, so "Pay_Bill" must arrive in that mixed
        // case. An id that matches no branch changes nothing on screen.
        when (moduleId) {
            "BILLING" -> {
                // The fragment is built by CommonUtils from the raw bundle. BILLING_UTILITY_BILL
                // makes the identical call with the same "CurrentBillFragment" tag, so both ids
                // show the same screen.
                AppUtils.replaceFragment(
                    supportFragmentManager,
                    R.id.fragmentContainer, CommonUtils.createFragmentWithArgs(intent), "CurrentBillFragment", false, true
                )
            }
            "SCHEDULED_PAYMENTS" -> {
                val scheduledPaymentsListFragment = ScheduledPaymentsListFragment()
                // The entries are copied into a fresh Bundle, so the fragment's arguments are a
                // separate object from the caller's bundle. putAll copies the mappings present at
                // that moment, one level deep.
                val b2 = Bundle()
                if (intent != null)
                    b2.putAll(intent)
                scheduledPaymentsListFragment.arguments = b2
                AppUtils.replaceFragment(
                    supportFragmentManager, R.id.fragmentContainer,
                    scheduledPaymentsListFragment,
                    "ScheduledPaymentsFragment", false, true
                )
            }
            "BILLING_HISTORY" -> {
                val billingHistory = BillingHistoryFragment()
                if (intent != null)
                    // Unlike the copying branches, the caller's bundle becomes the arguments
                    // object itself. When it is null, the arguments stay unset rather than empty.
                    billingHistory.arguments = intent
                AppUtils.replaceFragment(
                    supportFragmentManager, R.id.fragmentContainer,
                    billingHistory, "BillingHistoryFragment", false, true
                )
            }
            "PAY_BILL_PRELOGIN" -> {
                // Shares BillingDetailFragment and the "PreLoginPayBill" tag with
                // RECHARGE_PRE_LOGIN. The two differ only in the IS_RECHARGE flag that the
                // recharge branch adds.
                val uiData = BillingDetailFragment()
                val b2 = Bundle()
                if (intent != null)
                    b2.putAll(intent)
                uiData.arguments = b2
                AppUtils.replaceFragment(
                    supportFragmentManager, R.id.fragmentContainer,
                    uiData,
                    "PreLoginPayBill", false, true
                )
            }
            "Pay_Bill" -> {
                val payBillStepOneFragment = PayBillStepOneFragment()
                val b2 = Bundle()
                if (intent != null)
                    b2.putAll(intent)
                payBillStepOneFragment.arguments = b2
                AppUtils.replaceFragment(
                    supportFragmentManager, R.id.fragmentContainer,
                    payBillStepOneFragment,
                    "PayBillStepOneFragment", false, true
                )
            }
            "ENROLL_PAYMENT_PLAN" -> {
                // Enrollment uses PaymentPlanFragment2 with its own tag, while
                // BILLING_PAYMENT_PLAN below uses PaymentPlanFragment.
                val paymentPlanFragment = PaymentPlanFragment2()
                val b2 = Bundle()
                if (intent != null)
                    b2.putAll(intent)
                paymentPlanFragment.arguments = b2
                AppUtils.replaceFragment(
                    supportFragmentManager, R.id.fragmentContainer,
                    paymentPlanFragment,
                    "EnrollPaymentPlanFragment", false, true
                )
            }

            "BILLING_PAYMENT_PLAN" -> {
                val paymentPlanFragment = PaymentPlanFragment()
                val b2 = Bundle()
                if (intent != null)
                    b2.putAll(intent)
                paymentPlanFragment.arguments = b2
                AppUtils.replaceFragment(
                    supportFragmentManager, R.id.fragmentContainer,
                    paymentPlanFragment,
                    "PaymentPlanFragment", false, true
                )
            }
            "BILLING_PAYMENT_LOCATION" -> {
                val paymentPlanFragment = PaymentLocationFragment()
                val b2 = Bundle()
                if (intent != null)
                    b2.putAll(intent)
                paymentPlanFragment.arguments = b2
                // This is the only branch that passes true then false as the two flags. Every
                // other fragment branch passes false then true, except BILLING_AUTO_PAY, which
                // passes false twice.
                AppUtils.replaceFragment(
                    supportFragmentManager, R.id.fragmentContainer,
                    paymentPlanFragment,
                    "PaymentLocationFragment", true, false
                )
            }
            "LEVEL_PAY" -> {
                // Copies the incoming entries into a new Bundle for LevelPayFragment, like the
                // other copying branches.
                val obj = LevelPayFragment()
                val b2 = Bundle()
                b2.putAll(intent)
                obj.arguments = b2
                AppUtils.replaceFragment(
                    supportFragmentManager, R.id.fragmentContainer,
                    obj,
                    "LevelPayFragment", false, true
                )
            }
            "BILLING_BUDGET_MY_BILL" -> {
                val paymentPlanFragment = BudgetMyBillFragment()
                val b2 = Bundle()
                if (intent != null)
                    b2.putAll(intent)
                paymentPlanFragment.arguments = b2
                AppUtils.replaceFragment(
                    supportFragmentManager, R.id.fragmentContainer,
                    paymentPlanFragment,
                    "BudgetMyBillFragment", false, true
                )
            }
            "ENROLL_AUTO_PAY" -> {
                val autoPayFragment = AutoPayEnrollFragment()
                val b2 = Bundle()
                if (intent != null)
                    b2.putAll(intent)
                autoPayFragment.arguments = b2
                AppUtils.replaceFragment(
                    supportFragmentManager, R.id.fragmentContainer,
                    autoPayFragment,
                    "EnrollAutoPayFragment", false, true
                )
            }
            "BILLING_AUTO_PAY" -> {
                // AppHelper.newFragment builds the fragment from the raw bundle, and both flags
                // are false here.
                AppUtils.replaceFragment(
                    supportFragmentManager, R.id.fragmentContainer,
                    AppHelper.newFragment(intent),
                    "AutoPayFragment", false, false
                )
            }
            "RECHARGE_PRE_LOGIN" -> {
                // The flag is written into the caller's bundle before the copy below, so the copy
                // includes it and the caller's bundle is changed too. With a null bundle, no flag
                // is set and the fragment gets an empty Bundle.
                intent?.putBoolean("IS_RECHARGE", true)
                val uiData = BillingDetailFragment()
                val b2 = Bundle()
                if (intent != null)
                    b2.putAll(intent)
                uiData.arguments = b2
                AppUtils.replaceFragment(
                    supportFragmentManager, R.id.fragmentContainer,
                    uiData,
                    "PreLoginPayBill", false, true
                )
            }
            "BILLING_SET_BILL_ALERTS" -> {
                // Passing moduleId lets BillParser build the fragment for this id.
                // BILLING_RATE_ANALYSIS makes the same call with its own id under the same
                // "PlaceholderFragment" tag.
                AppUtils.replaceFragment(
                    supportFragmentManager, R.id.fragmentContainer,
                    BillParser.createTitledDialog(intent, moduleId), "PlaceholderFragment",
                    false, true
                )
            }
            "BILLING_RATE_ANALYSIS" -> {
                // The call matches the bill-alerts branch, except that moduleId here is
                // "BILLING_RATE_ANALYSIS".
                AppUtils.replaceFragment(
                    supportFragmentManager, R.id.fragmentContainer,
                    BillParser.createTitledDialog(intent, moduleId),
                    "PlaceholderFragment", false, true
                )
            }
            "ENROLL_TEXT_TO_PAY" -> {
                // The enrollment screen receives a copy of the incoming entries under the
                // "EnrollTextToPayFragment" tag.
                val enrollTextToPayFragment = EnrollTextToPayFragment()
                val b2 = Bundle()
                if (intent != null)
                    b2.putAll(intent)
                enrollTextToPayFragment.arguments = b2
                AppUtils.replaceFragment(
                    supportFragmentManager, R.id.fragmentContainer,
                    enrollTextToPayFragment,
                    "EnrollTextToPayFragment", false, true
                )
            }
            "ENROLL_PAPERLESS_BILLING" -> {
                val enrollTextToPayFragment = EnrollTextToPayFragment()
                val b2 = Bundle()
                if (intent != null)
                    b2.putAll(intent)
                enrollTextToPayFragment.arguments = b2
                AppUtils.replaceFragment(
                    supportFragmentManager, R.id.fragmentContainer,
                    enrollTextToPayFragment,
                    "EnrollTextToPayFragment", false, true
                )
            }
            "BILLING_PAPERLESS" -> {
                // The paperless screen receives a copy of the incoming entries under its own tag.
                val uiData = PaperlessBillingFragment()
                val b2 = Bundle()
                if (intent != null)
                    b2.putAll(intent)
                uiData.arguments = b2
                AppUtils.replaceFragment(
                    supportFragmentManager, R.id.fragmentContainer,
                    uiData,
                    "PaperlessBillingFragment", false, true
                )
            }
            "BILLING_QUERIES" -> {
                // No fragment is replaced here. The module is opened through UiUtils with
                // arguments built by ListMapper, and the incoming bundle is not passed on.
                UiUtils.openModule(this, moduleId, ListMapper.createArguments("252", ""))
            }
            "BILLING_TEXT_TO_PAY" -> {
                // The text-to-pay screen is tagged separately from its enrollment screen above.
                val textToPayFragment = TextToPayFragment()
                val b2 = Bundle()
                if (intent != null)
                    b2.putAll(intent)
                textToPayFragment.arguments = b2
                AppUtils.replaceFragment(
                    supportFragmentManager, R.id.fragmentContainer,
                    textToPayFragment,
                    "TextToPayFragment", false, true
                )
            }
            "BILLING_UTILITY_BILL" -> {
                // This is the same call as the "BILLING" branch, so a utility-bill request and the
                // default id reach the same fragment and tag.
                AppUtils.replaceFragment(
                    supportFragmentManager, R.id.fragmentContainer,
                    CommonUtils.createFragmentWithArgs(intent), "CurrentBillFragment",
                    false, true
                )
            }

            "PAYMENT_LOCATION_DETAIL" -> {
                // The bundle is handed over without copying, as in BILLING_HISTORY, so the
                // fragment and the caller share one object.
                val paymentLocationDetailFragment = PaymentLocationDetailFragment()
                if (intent != null)
                    paymentLocationDetailFragment.arguments = intent
                AppUtils.replaceFragment(
                    supportFragmentManager, R.id.fragmentContainer,
                    paymentLocationDetailFragment,
                    "PaymentLocationDetailFragment", false, true
                )
            }
            "PAYMENT_LOCATION_LIST" -> {
                // The list screen also shares the caller's bundle, and its arguments stay unset
                // when that bundle is null.
                val paymentLocationListFragment = PaymentLocationListFragment()
                if (intent != null)
                    paymentLocationListFragment.arguments = intent
                AppUtils.replaceFragment(
                    supportFragmentManager, R.id.fragmentContainer,
                    paymentLocationListFragment,
                    "PaymentLocationListFragment", false, true
                )
            }
        }

    }
}
