/*
 * Hosts the pre-login e-bill and direct debit screens in one fragment container. onCreate picks
 * the first screen from the launching intent, and showStep swaps screens by module id. The hosted
 * fragments can also call showStep through Navigator, passing the data for the next step.
 */
package com.pelnelio.scm.module.billing.view

import android.os.Bundle
import app.base.BaseActivity
import com.pelnelio.intellismart.dgvcl.R
import app.billing2.DirectDebitFragment
import app.billing2.EBillingFragment
import app.billing2.EBillingFragment2
import navigation.Navigator
import app.callbacks.AppUtils

class PreLoginEBillActivity : BaseActivity(), Navigator {

    override fun onRefresh() {
    }

    override fun onError() {
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pre_login_direct_debit)
        // On recreation the fragment manager has already restored the step being shown, so adding
        // one again would stack a second copy over it.
        if (savedInstanceState != null) return
        if (intent?.getBooleanExtra("ISFROMDIRECTDEBIT", false)!!)
        {
            val extras = intent.extras
            // In the direct debit case all five customer strings must be in the extras; a missing
            // one makes its !! throw before any screen is shown.
            showStep(EBillingFragment2.LAYOUT_SPEC.buildCustomerArgs(extras?.getString("EXTRA_CUSTOMER_NUMBER")!!,extras?.getString("EXTRA_POST_CODE")!!,extras?.getString("EXTRA_CUSTOMER_TYPE")!!,extras?.getString("EXTRA_DOB")!!,extras?.getString("EXTRA_ABN_NUMBER")!!),"E_BILL_STEP_2")
        }
        else{
        // With no module id extra, the flow starts at the direct debit look-up.
        val moduleId = intent?.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID") ?: "DIRECT_DEBIT_STEP_1"
        showStep(intent?.extras, moduleId)}
    }

    /**
     * Ids other than the four checked here do nothing and leave the container as it is.
     */
    override fun showStep(baseData: Bundle?, moduleId: String) {
        if (moduleId == "E_BILL_STEP_1") {
            AppUtils.replaceFragment(supportFragmentManager, R.id.fragmentContainer,EBillingFragment(),"EBillStep1Fragment",false,false)
        } else if (moduleId == "DIRECT_DEBIT_STEP_1") {
            // The direct debit look-up; the account it finds goes on to the e-bill step (DIRECT_DEBIT_STEP_2).
            AppUtils.replaceFragment(supportFragmentManager, R.id.fragmentContainer, DirectDebitFragment(), "DirectDebitFragment", false, false)
        } else if (moduleId == "E_BILL_STEP_2" || moduleId == "DIRECT_DEBIT_STEP_2") {
            AppUtils.replaceFragment(supportFragmentManager, R.id.fragmentContainer, EBillingFragment2().apply {
                // The arguments are a new Bundle holding baseData's entries, so a null baseData
                // gives step 2 an empty argument set.
                arguments = Bundle().apply { baseData?.let { putAll(it) } }
            },"EBillStep2Fragment",false,true)
        }
    }

}
