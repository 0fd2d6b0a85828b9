/*
 * Routes demand-response screens. onCreate takes the module ID from the intent extras, defaulting
 * to "DEMAND_RESPONSE_PRELOGIN", and showModuleFragment maps it to a fragment, a tag and a
 * back-stack flag before handing them to AppUtils.replaceFragment. Only the pre-login screen and
 * the detail view are handled here; any other ID is passed to UiUtils.openModule and no fragment
 * is placed. The toolbar title comes from the localized ML_DemandResponse string.
 */
package com.pelnelio.scm.module.efficiency.view

import android.content.Intent
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.base.ToolbarConfig
import app.callbacks.AppUtils
import app.callbacks.UiUtils
import app.efficiency2.DemandResponseDetailsFragment
import app.efficiency2.DemandResponseFragment
import navigation.Navigator
import localization.ResourceStrings
import com.pelnelio.intellismart.dgvcl.R

class DRActivity : BaseActivity(), Navigator {
    private var moduleId: String = "DEMAND_RESPONSE_PRELOGIN"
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

    override fun getToolbarConfig(): ToolbarConfig {
        return createToolbarConfig(ResourceStrings.getString(R.string.ML_DemandResponse))
    }

    override fun showModuleFragment(bundle: Bundle?, moduleId: String) {
        val fragmentManager = supportFragmentManager
        // Declared without values, so each branch must assign all three before the shared
        // replaceFragment call; the else branch returns early and never reaches that call.
        val transaction: Fragment
        val tag: String
        val addToBackStack: Boolean
        // Never changed in this method, so every fragment placed from here is passed true for
        // replacing.
        var shouldReplace = true
        if(moduleId == "DEMAND_RESPONSE_PRELOGIN"){
            transaction = DemandResponseFragment().apply {
                bundle?.let {
                    this.arguments = it
                }
            }
            tag = "DemandResponseFragment"
            // The pre-login screen passes false, and DR_DETAIL below is the only case in this
            // activity that passes true for the back stack.
            addToBackStack = false
        }else if(moduleId == "DR_DETAIL"){
            transaction = DemandResponseDetailsFragment().apply {
                bundle?.let {
                    this.arguments = it
                }
            }
            tag = "DemandResponseDetailsFragment"
            addToBackStack = true
        }
        else{
            UiUtils.openModule(this, moduleId, bundle)
            return
        }
        AppUtils.replaceFragment(fragmentManager, R.id.fragmentContainer, transaction, tag, addToBackStack, shouldReplace)
    }

    companion object {
        /** An intent opening this screen at module [moduleId], with [bundle]'s extras. */
        @JvmStatic
        fun createIntent(context: Context, moduleId: String, bundle: Bundle?): Intent =
            Intent(context, DRActivity::class.java).putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                .apply { if (bundle != null) putExtras(bundle) }
    }


}
