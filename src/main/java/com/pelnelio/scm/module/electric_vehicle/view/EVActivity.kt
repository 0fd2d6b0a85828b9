package com.pelnelio.scm.module.electric_vehicle.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.electricvehicle.ui.ChargingStationFragment
import app.electricvehicle.ui.EVDetailFragment
import app.electricvehicle.ui.ElectricVehicleFragment
import com.pelnelio.intellismart.dgvcl.R

/**
 * The electric-vehicle module: the user's vehicles (ELECTRIC_VEHICLE) and a vehicle's detail
 * (ELECTRIC_VEHICLE_DETAIL), the charging stations near a place (EV_CHARGING_STATION) and a station's
 * detail (EV_CHARGING_STATION_DETAIL).
 */
class EVActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        if (savedInstanceState == null) showModuleFragment(intent.extras, intent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID").orEmpty())
    }

    /** Shows the fragment of [moduleId]; a later one goes on the back stack. */
    override fun showModuleFragment(bundle: Bundle?, moduleId: String) {
        val fragment = when (moduleId) {
            "ELECTRIC_VEHICLE" -> ElectricVehicleFragment()
            "EV_CHARGING_STATION" -> ChargingStationFragment()
            "ELECTRIC_VEHICLE_DETAIL", "EV_CHARGING_STATION_DETAIL" -> EVDetailFragment()
            else -> return
        }
        fragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment, moduleId)
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null) transaction.addToBackStack(moduleId)
        transaction.commit()
    }

    companion object {
        /** An intent opening this screen at module [moduleId], with [bundle]'s extras. */
        @JvmStatic
        fun createIntent(context: Context, moduleId: String, bundle: Bundle?): Intent =
            Intent(context, EVActivity::class.java).putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                .apply { if (bundle != null) putExtras(bundle) }
    }
}
