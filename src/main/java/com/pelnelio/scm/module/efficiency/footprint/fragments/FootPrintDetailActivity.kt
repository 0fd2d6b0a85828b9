/*
 * Shows a footprint detail screen. onCreate reads the requested module ID from the launching
 * intent, and showModuleFragment puts a FootprintDetailFragment, carrying the intent's extras,
 * into the shared fragment container. The module ID is read, but every value, including the
 * default, falls into the single else branch and gets the same fragment and tag. The screen is
 * handed to AppUtils.replaceFragment with both of its flags set to true.
 */
package com.pelnelio.scm.module.efficiency.footprint.fragments

import android.content.Intent
import android.content.Context
import android.os.Bundle
import app.base.BaseActivity
import app.callbacks.AppUtils
import app.footprint.FootprintDetailFragment
import navigation.Navigator
import com.pelnelio.intellismart.dgvcl.R

class FootPrintDetailActivity : BaseActivity(), Navigator {
    private var moduleId: String = "FOOTPRINT_DETAIL"
    override fun onPreLoad() {

    }

    override fun onPostLoad() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        intent.extras?.let {
            // getString returns the current value when the key is missing or mapped to null, so an
            // intent without a module ID keeps "FOOTPRINT_DETAIL".
            it.getString("com.pelnelio.scm.KEY_MODULE_ID", moduleId).let { modId ->
                moduleId = modId
            }
        }
        showModuleFragment(intent?.extras, moduleId)
    }

    override fun showModuleFragment(bundle: Bundle?, moduleId: String) {
        val fragmentManager = supportFragmentManager
        val transaction = when(moduleId) {
            else -> {
                FootprintDetailFragment().apply {
                    bundle?.let {
                        this.arguments = it
                    }
                }
            }
        }
        val tag = when(moduleId) {
            else -> "FootPrintDetailFragment"
        }
        // EfficiencyActivity's FOOTPRINT_DETAIL branch uses the same tag but passes false for the
        // back-stack flag, where this call passes true.
        AppUtils.replaceFragment(fragmentManager, R.id.fragmentContainer, transaction, tag, true,true)
    }

    companion object {
        /** An intent opening this screen at module [moduleId], with [bundle]'s extras. */
        @JvmStatic
        fun createIntent(context: Context, moduleId: String, bundle: Bundle?): Intent =
            Intent(context, FootPrintDetailActivity::class.java).putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                .apply { if (bundle != null) putExtras(bundle) }
    }
}
