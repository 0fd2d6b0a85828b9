package app.electricvehicle.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.electricvehicle.map.ChargingStationUpdatable
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated
import electricvehicle.ElectricVehicleViewModel
import navigation.Navigator

/**
 * The charging stations near the user; its map and list children (tags ChargingStationMapFragment,
 * ChargingStationListFragment) show [displayedStations], the stations passing [filter].
 */
class ChargingStationFragment : BaseFragment() {

    lateinit var viewModel: ElectricVehicleViewModel
    /** The charger type shown: "All", "DC", "Level1" or "Level2". */
    var filter: String = "All"
    /** Every station found. */
    var allStations = ArrayList<ChargingStationUpdated>()
    /** The stations passing [filter]. */
    var displayedStations = ArrayList<ChargingStationUpdated>()

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_ChargingStations))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(ElectricVehicleViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.gpsStations.observe(this) { found ->
            hideLoader()
            allStations = ArrayList(found.map { it.station })
            displayedStations = allStations
            showStations()
        }
        viewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.fragmentContainer }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoader()
        viewModel.getGpsChargingStations()
    }

    /** Hands [displayedStations] to the map and list children that are shown. */
    fun showStations() {
        listOf("ChargingStationMapFragment", "ChargingStationListFragment").forEach { tag ->
            (childFragmentManager.findFragmentByTag(tag) as? ChargingStationUpdatable)?.updateStations(displayedStations)
        }
    }
}
