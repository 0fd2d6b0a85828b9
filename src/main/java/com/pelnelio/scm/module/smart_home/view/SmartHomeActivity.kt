/*
 * Hosts smart home screens in one container and picks the fragment from a module id string.
 * onCreate reads that id and the intent extras and passes them to navigateToModule, which is also
 * the Navigator entry point for later switches. Each branch replaces the container's fragment
 * without a back stack entry and forwards the extras as that fragment's arguments. createIntent is
 * the matching builder: it stores the module id under the key onCreate reads and merges in any
 * extra bundle.
 */
package com.pelnelio.scm.module.smart_home.view

import android.content.Intent
import android.content.Context
import android.os.Bundle
import app.base.BaseActivity
import app.callbacks.replaceFragment
import app.efficiency.ThermostatArgsFactory
import com.pelnelio.intellismart.dgvcl.R
import navigation.Navigator
import smarthome.AddThermostatFragment
import smarthome.SmartHomeFragment
import smarthome.ThermostatFragment

/**
 * Smart Home Activity hosting all smart home related fragments
 */
class SmartHomeActivity : BaseActivity(), Navigator {

    override fun observeData() {}

    override fun initViewModel() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart_home)

        // toString turns a missing extra into the text "null", which matches no branch, so no
        // fragment is placed.
        val moduleId = intent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID").toString()
        val navExtras = intent.extras
        navigateToModule(extras = navExtras, moduleId = moduleId)
    }

    override fun navigateToModule(extras: Bundle?, moduleId: String) {
        // Ids not listed here fall through and leave the container as it was.
        when (moduleId) {
            "SMART_HOME" -> {
                supportFragmentManager.replaceFragment(
                    containerId = R.id.fragmentContainer,
                    fragment = SmartHomeFragment().apply { extras?.let { arguments = it } },
                    tag = SmartHomeFragment.TAG_PROVIDER.getTag(),
                    addToBackStack = false,
                    animate = false
                )
            }

            "SELECT_THERMOSTAT" -> {
                // The tag comes from the shared default factory's mode, not from the extras. Mode
                // 3 tags the fragment EfficiencyRecommendationFragment and any other mode tags it
                // SelectThermostatFragment; the class is ThermostatFragment either way.
                val factory: ThermostatArgsFactory = ThermostatFragment.DEFAULT_FACTORY
                val fragmentTag = when (factory.mode) {
                    3 -> "EfficiencyRecommendationFragment"
                    else -> "SelectThermostatFragment"
                }

                supportFragmentManager.replaceFragment(
                    containerId = R.id.fragmentContainer,
                    fragment = ThermostatFragment().apply { extras?.let { arguments = it } },
                    tag = fragmentTag,
                    addToBackStack = false,
                    animate = true
                )
            }

            "ADD_THERMOSTAT_DEVICE" -> {
                supportFragmentManager.replaceFragment(
                    containerId = R.id.fragmentContainer,
                    fragment = AddThermostatFragment().apply { extras?.let { arguments = it } },
                    tag = AddThermostatFragment.TAG_PROVIDER.getTag(),
                    addToBackStack = false,
                    animate = true
                )
            }
        }
    }

    companion object {
        /** An intent opening this screen at module [moduleId], with [bundle]'s extras. */
        @JvmStatic
        fun createIntent(context: Context, moduleId: String, bundle: Bundle?): Intent =
            Intent(context, SmartHomeActivity::class.java).putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                .apply { if (bundle != null) putExtras(bundle) }
    }
}
