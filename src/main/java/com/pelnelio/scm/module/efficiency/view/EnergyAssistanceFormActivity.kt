/*
 * Steps through a three-part energy assistance form. onCreate reads the module ID from the intent
 * extras, defaulting to "FORM_ONE". showModuleFragment maps FORM_ONE, FORM_TWO and FORM_THREE to
 * the address, housing and eligibility fragments and gives each the extras as arguments. Each step
 * is passed false for both the back-stack and replace flags; any other ID returns without showing
 * anything.
 */
package com.pelnelio.scm.module.efficiency.view

import android.content.Intent
import android.content.Context
import android.os.Bundle
import android.support.v4.media.e_2
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.callbacks.AppUtils
import app.efficiency2.EligibilityForm
import app.efficiency2.EnergyAssistanceAddressFragment
import app.efficiency2.HousingForm
import formdata.EnergyAssistanceFormData
import navigation.Navigator
import com.pelnelio.intellismart.dgvcl.R

class EnergyAssistanceFormActivity : BaseActivity(), Navigator {

    private var moduleId: String = "FORM_ONE"
    /**
     * Public and null when the activity is created; nothing in this class assigns it or reads it.
     */
    var contentHelper: EnergyAssistanceFormData? = null
    var mediaHelper: e_2? = null


    override fun onPreLoad() {

    }

    override fun onPostLoad() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        intent.extras?.let {
            it.getString("com.pelnelio.scm.KEY_MODULE_ID", moduleId).let { modId ->
                moduleId = modId
            }
        }
        showModuleFragment(intent?.extras, moduleId)
    }

    override fun showModuleFragment(bundle: Bundle?, moduleId: String) {
        val fragmentManager = supportFragmentManager
        val transaction: Fragment
        val tag: String
        val addToBackStack: Boolean
        // Never reassigned, so all three form steps reach replaceFragment with false for
        // replacing, while the other activities shown here pass true.
        var shouldReplace = false
        if (moduleId == "FORM_ONE") {
            transaction = EnergyAssistanceAddressFragment().apply {
                bundle?.let {
                    // The arguments stay null when the intent had no extras.
                    this.arguments = it
                }
            }
            tag = "EnergyAssistanceFormOne"
            addToBackStack = false
        } else if (moduleId == "FORM_TWO") {
            transaction = HousingForm().apply {
                bundle?.let {
                    this.arguments = it
                }
            }
            tag = "EnergyAssistanceFormTwo"
            addToBackStack = false
        } else if (moduleId == "FORM_THREE") {
            transaction = EligibilityForm().apply {
                bundle?.let {
                    this.arguments = it
                }
            }
            tag = "EnergyAssistanceFormThree"
            addToBackStack = false
        } else {
            // An unknown ID leaves the container as it was, without the UiUtils.openModule
            // fallback that DRActivity and EfficiencyActivity use.
            return
        }
        AppUtils.replaceFragment(
            fragmentManager,
            R.id.fragmentContainer,
            transaction,
            tag,
            addToBackStack,
            shouldReplace
        )
    }

    companion object {
        /** An intent opening this screen at module [moduleId], with [bundle]'s extras. */
        @JvmStatic
        fun createIntent(context: Context, moduleId: String, bundle: Bundle?): Intent =
            Intent(context, EnergyAssistanceFormActivity::class.java).putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                .apply { if (bundle != null) putExtras(bundle) }
    }
}
