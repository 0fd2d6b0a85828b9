/*
 * Shows the energy assistance screen. onCreate always passes the fixed ID "ENERGY_ASSISTANCE" to
 * showModuleFragment, which gives an EnergyAssistanceFragment a copy of the intent extras as
 * arguments and hands it to AppUtils.replaceFragment. The module ID that createIntent writes is
 * never read, so every launch lands on the same screen.
 */
package com.pelnelio.scm.module.efficiency.view

import android.content.Intent
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.callbacks.AppUtils
import app.efficiency2.EnergyAssistanceFragment
import navigation.Navigator
import com.pelnelio.intellismart.dgvcl.R

class EnergyAssistanceActivity : BaseActivity(), Navigator {
    /**
     * Fixed for the life of the activity; onCreate does not consult the module-ID extra.
     */
    private val moduleId: String = "ENERGY_ASSISTANCE"

    override fun onPreLoad() {
    }

    override fun onPostLoad() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        showModuleFragment(intent?.extras, moduleId)
    }

    override fun showModuleFragment(bundle: Bundle?, moduleId: String) {
        val fragmentManager = supportFragmentManager
        val transaction: Fragment
        val tag: String
        val addToBackStack: Boolean
        var shouldReplace = true
        when (moduleId) {
             "ENERGY_ASSISTANCE"-> {
                transaction = EnergyAssistanceFragment().apply {
                    // A new Bundle is filled from the extras, so the fragment always gets non-null
                    // arguments, and they are empty when the intent has none.
                    arguments = Bundle().apply {
                        bundle?.let {
                            putAll(it)
                        }
                    }
                }
                tag = "EnergyAssistanceFragment"
                addToBackStack = false
            }
            else -> {
                // onCreate only passes the fixed ID, so this return is taken only when another
                // caller passes a different ID, and then nothing is shown.
                return
            }
        }
        AppUtils.replaceFragment(fragmentManager, R.id.fragmentContainer, transaction, tag, addToBackStack, shouldReplace)
    }

    companion object {
        /** An intent opening this screen at module [moduleId], with [bundle]'s extras. */
        @JvmStatic
        fun createIntent(context: Context, moduleId: String, bundle: Bundle?): Intent =
            Intent(context, EnergyAssistanceActivity::class.java).putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                .apply { if (bundle != null) putExtras(bundle) }
    }

}
